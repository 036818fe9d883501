/*
 * Reads and writes QrCodeRentalScheme as a flat JSON object with six keys: user_id and trip_id
 * from the parent class, then sat_type, sat_id, sat_serial and rental. fromJson gathers each key
 * into a nullable local, requires the first five, and tracks in a bit mask whether rental
 * appeared. When rental appeared, the public constructor is called directly. When it did not, a
 * cached synthetic Kotlin constructor is called so that rental gets its default, a fresh rented_
 * plus current-time value. toJson writes all six keys in the order listed.
 */
package com.melretia.sensa.data.model.qrcode

import java.lang.reflect.Constructor
import unnamed.SatelliteType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class QrCodeRentalSchemeJsonAdapter(moshi: Moshi) :
    JsonAdapter<QrCodeRentalScheme>() {
    /**
     * Position in this list is the index selectName returns, from 0 for user_id through 5 for
     * rental.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "trip_id", "sat_type",
        "sat_id", "sat_serial", "rental")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "user_id")

    /**
     * SatelliteType is read and written through whatever adapter Moshi supplies for that type.
     */
    private val satTypeAdapter: JsonAdapter<SatelliteType> =
        moshi.adapter<SatelliteType>(SatelliteType::class.java, emptySet(), "sat_type")

    /**
     * Looked up by reflection the first time rental is absent, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<QrCodeRentalScheme>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): QrCodeRentalScheme {
        // Each bit stands for a constructor parameter, in order. Only bit 5 (0x20), the rental
        // parameter, is ever cleared, because rental is the sole parameter with a default.
        var mask0 = -1
        reader.beginObject()
        var userId: String? = null
        var tripId: String? = null
        var satType: SatelliteType? = null
        var satId: String? = null
        var satSerial: String? = null
        var rental: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                    userId = value
                }

                1 -> {
                    val value_ = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("trip_id", "trip_id", reader)
                    tripId = value_
                }

                2 -> {
                    val value_ = this.satTypeAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("sat_type", "sat_type", reader)
                    satType = value_
                }

                3 -> {
                    val value_ = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("sat_id", "sat_id", reader)
                    satId = value_
                }

                4 -> {
                    val value_ = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("sat_serial", "sat_serial", reader)
                    satSerial = value_
                }

                5 -> {
                    val value_ = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("rental", "rental", reader)
                    rental = value_
                    // Clearing 0x20 from -1 gives -33, the value checked after the loop.
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // A mask of -33 means rental was read, so the cast cannot fail and no default is needed.
        if (mask0 == -33) {
            return QrCodeRentalScheme(
                userId ?: throw Util.missingProperty("user_id", "user_id", reader),
                tripId ?: throw Util.missingProperty("trip_id", "trip_id", reader),
                satType ?: throw Util.missingProperty("sat_type", "sat_type", reader),
                satId ?: throw Util.missingProperty("sat_id", "sat_id", reader),
                satSerial ?: throw Util.missingProperty("sat_serial", "sat_serial", reader),
                rental as String,
            )
        }
        // The parameter types are the six constructor parameters, followed by the Int mask and the
        // DefaultConstructorMarker that Kotlin appends to constructors with default arguments.
        val localConstructorRef = this.constructorRef ?: QrCodeRentalScheme::class.java!!.getDeclaredConstructor(String::class.java,
                String::class.java, SatelliteType::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
            this.constructorRef = it
        }
        // The five required fields are still checked here, so a missing one throws before
        // construction. At this point rental is null and mask0 is still -1, so the constructor
        // computes the default. Bits for parameters without defaults are ignored.
        return localConstructorRef.newInstance(
            userId ?: throw Util.missingProperty("user_id", "user_id", reader),
            tripId ?: throw Util.missingProperty("trip_id", "trip_id", reader),
            satType ?: throw Util.missingProperty("sat_type", "sat_type", reader),
            satId ?: throw Util.missingProperty("sat_id", "sat_id", reader),
            satSerial ?: throw Util.missingProperty("sat_serial", "sat_serial", reader),
            rental,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeRentalScheme?) {
        // Null input throws. Callers that need a JSON null must use nullSafe().
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("user_id")
        this.stringAdapter.toJson(writer, value_.user_id)
        writer.name("trip_id")
        this.stringAdapter.toJson(writer, value_.trip_id)
        writer.name("sat_type")
        this.satTypeAdapter.toJson(writer, value_.sat_type)
        writer.name("sat_id")
        this.stringAdapter.toJson(writer, value_.sat_id)
        writer.name("sat_serial")
        this.stringAdapter.toJson(writer, value_.sat_serial)
        writer.name("rental")
        this.stringAdapter.toJson(writer, value_.rental)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(QrCodeRentalScheme)")
    }
}
