/*
 * Five nullable string fields; Moshi code generation is requested for its adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Staffs(
    val id: String?,
    val semId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?
)
