/*
 * Holds seven required strings: geofencing, timefencing and tripviolation timeouts, each for
 * parkmanager and traveller, plus units.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WarningTimesDTO(
    val timeout_geofencing_parkmanager: String,
    val timeout_geofencing_traveller: String,
    val timeout_timefencing_parkmanager: String,
    val timeout_timefencing_traveller: String,
    val timeout_tripviolation_parkmanager: String,
    val timeout_tripviolation_traveller: String,
    val units: String
)
