/*
 * Holds three nullable report lists; the annotation makes Moshi generate its JSON adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageReport(
    val logs: List<SecMessageLog>?,
    val dbMessages: List<SecDbMessageLog>?,
    val dbConversations: List<SecDbConversationLog>?
)
