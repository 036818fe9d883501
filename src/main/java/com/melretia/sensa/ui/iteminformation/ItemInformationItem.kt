/*
 * Parcelable holder of one information page's title, image path and description, passed as an
 * array in the pager fragment's arguments.
 */
package com.melretia.sensa.ui.iteminformation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ItemInformationItem(
    var title: String = "",
    var imagePath: String = "",
    var description: String = ""
) : Parcelable {
    /**
     * The three strings are written in this order and createFromParcel reads them back in the same
     * order, so changing only one side would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imagePath)
        dest.writeString(description)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ItemInformationItem> = object : Parcelable.Creator<ItemInformationItem> {
            override fun createFromParcel(source: Parcel): ItemInformationItem {
                return ItemInformationItem(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ItemInformationItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
