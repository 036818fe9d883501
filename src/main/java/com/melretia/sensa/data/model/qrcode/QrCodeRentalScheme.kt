/*
 * Adds satellite fields and a rental tag to the user and trip of QrCodeScheme. rental defaults to
 * rented_ followed by the current epoch milliseconds.
 */
package com.melretia.sensa.data.model.qrcode

import unnamed.SatelliteType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class QrCodeRentalScheme(
    user_id: String,
    trip_id: String,
    val sat_type: SatelliteType,
    val sat_id: String,
    val sat_serial: String,
    val rental: String = RENTAL + System.currentTimeMillis()
) : QrCodeScheme(user_id, trip_id)

private const val RENTAL = "rented_"
