package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * An EPP message of an event; read and received list the ids of the people who read or got it.
 */
@JsonClass(generateAdapter = true)
class SecMessage(
    val id: String,
    val read: List<String>,
    val received: List<String>,
    val receivedAt: String,
    val content: SecMessageContent,
    val images: List<String>,
    val template: Int,
    val metadata: SecEventMetadata?,
)
