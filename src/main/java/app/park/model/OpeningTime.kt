package app.park.model

import java.util.Calendar

/**
 * openingTimeId defaults to null, so a new opening is built without an id.
 */
data class OpeningTime(
    val openingTimeId : Long? = null, //the id of the opening time
    val name: String, //the label of the opening
    val timeFrom: Calendar?, //the hour to open
    val timeTo: Calendar?, //the hour to close
    val dateFrom: Calendar?, //the date after which the time is open
    val dateTo: Calendar?, //the date before which the time is open
    val parkId: Int // the id of the park
)
