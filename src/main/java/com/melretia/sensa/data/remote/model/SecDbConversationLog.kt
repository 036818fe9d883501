package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * One stored conversation, as sent in a debug report; recipient is the comma-joined recipient set.
 */
@JsonClass(generateAdapter = true)
class SecDbConversationLog(
    val localId: Long,
    val eid: String,
    val recipient: String,
    val type: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isInitiatedByMe: Boolean,
    val name: String,
)
