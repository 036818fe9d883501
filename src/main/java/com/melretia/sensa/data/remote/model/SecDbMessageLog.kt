package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * One stored message, as sent in a debug report; the ids of the other transports are null when
 * unused.
 */
@JsonClass(generateAdapter = true)
class SecDbMessageLog(
    val localId: Long,
    val type: Int,
    val senderId: String,
    val parkId: Int,
    val transmissionType: Int,
    val creationDate: String,
    val sendDate: String,
    val latitude: Double,
    val longitude: Double,
    val rockstarId: Long?,
    val iridiumId: String?,
    val conversationId: Long?,
    val remoteId: Long?,
)
