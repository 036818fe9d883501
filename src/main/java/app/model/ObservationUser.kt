/*
 * Holds one observation user row as read-only properties and does not keep senderId. With no
 * equals override, two instances are equal only when they are the same object.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Observation user (DB)
 */
class ObservationUser(
    val localId: Long,

    val opened: Boolean,

    val eid: String,

    val registered: Boolean,

    val initiatedByMe: Boolean,

    // Accepted but not kept
    senderId: String?,

    val type: Int,

    val creationDate: GregorianCalendar?,

    val sendDate: GregorianCalendar,

    val latitude: Double,

    val longitude: Double,

    val rockstarId: Long?,

    val iridiumId: String?,

    val firstName: String?,

    val lastName: String?,

    val ref: Int?

) {

    /**
     * Each name falls back on its own, so both null gives "Unknown user".
     */
    fun getDisplayName(): String {
        return "${firstName?: "Unknown"} ${lastName?: "user"}"
    }

}
