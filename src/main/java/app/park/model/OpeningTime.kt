package app.park.model

import java.util.Calendar

/**
 * openingTimeId defaults to null, so a new opening is built without an id.
 */
data class OpeningTime(
    @JvmField
    val openingTimeId : Long? = null, //the id of the opening time
    @JvmField
    val name: String, //the label of the opening
    @JvmField
    val timeFrom: Calendar?, //the hour to open
    @JvmField
    val timeTo: Calendar?, //the hour to close
    @JvmField
    val dateFrom: Calendar?, //the date after which the time is open
    @JvmField
    val dateTo: Calendar?, //the date before which the time is open
    @JvmField
    val parkId: Int // the id of the park
)
