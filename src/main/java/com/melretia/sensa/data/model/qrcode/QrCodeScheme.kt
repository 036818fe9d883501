/*
 * Base scheme holding the required user and trip ids, open for subclasses.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal open class QrCodeScheme(
    val user_id: String,
    val trip_id: String
)
