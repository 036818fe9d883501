package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * An EPP event (a conversation); lastMessage and firstMessage are null for an event with no message.
 */
@JsonClass(generateAdapter = true)
class SecEvent(
    val id: String,
    val name: String,
    val eid: String,
    val from: List<SecPerson>,
    val type: Int,
    val lastMessage: SecMessage?,
    val firstMessage: SecMessage?,
    val closed: Boolean,
)
