/*
 * Holds a trip's id and name, both nullable, and lets the value travel inside an Android Parcel.
 */
package com.melretia.sensa.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripDTO(
    val tripid: String?,
    val name: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order that createFromParcel reads them back; swapping either
     * side would mix up id and name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(tripid)
            writeString(name)
        }
    }

    class ParcelCreator : Parcelable.Creator<TripDTO> {
        override fun createFromParcel(parcel: Parcel): TripDTO {
            return TripDTO(
                tripid = parcel.readString(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TripDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripDTO> = ParcelCreator()
    }
}
