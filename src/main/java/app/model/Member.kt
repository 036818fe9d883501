/*
 * Holds one member row as an immutable value: an optional semId, a name, last known coordinates,
 * the calendar of when they were received, and an integer type. equals and hashCode read the same
 * seven fields in the same order, so equal members always hash alike. MemberAdapter carries the
 * codec for the date column.
 */
package app.model

import com.squareup.sqldelight.ColumnAdapter
import converters.CalendarCodec
import java.util.GregorianCalendar

/**
 * Member (DB)
 */
class Member(
    val semId: String?,
    val firstName: String,
    val lastName: String,
    val latitude: Double,
    val longitude: Double,
    val receivedLocationDate: GregorianCalendar,
    val type: Int
) {
    /**
     * Two members are equal only when all seven fields match. The class is final, so the is-check
     * rejects every other type.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.model.Member) return false

        if (this.semId != other.semId) return false
        if (this.firstName != other.firstName) return false
        if (this.lastName != other.lastName) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
        // Double.hashCode treats them.
        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false
        if (this.receivedLocationDate != other.receivedLocationDate) return false
        if (this.type != other.type) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null semId adds 0 through Kotlin's nullable hashCode. Each step multiplies by 31 and
        // may wrap past the Int range, which only scrambles the hash.
        var h = semId.hashCode()
        h = h * 31 + firstName.hashCode()
        h = h * 31 + lastName.hashCode()
        h = h * 31 + latitude.hashCode()
        h = h * 31 + longitude.hashCode()
        h = h * 31 + receivedLocationDate.hashCode()
        h = h * 31 + type.hashCode()
        return h
    }

    public override fun toString(): String {
        return """|Member [
           |  semId: $semId
           |  firstName: $firstName
           |  lastName: $lastName
           |  latitude: $latitude
           |  longitude: $longitude
           |  receivedLocationDate: $receivedLocationDate
           |  type: $type
           |]
           """.trimMargin()
    }

    /**
     * The CalendarCodec parameter is kept under its ColumnAdapter view, which maps the date to a
     * Long.
     */
    class MemberAdapter(
        receivedLocationDateAdapter: CalendarCodec
    ) {
        val receivedLocationDateAdapter: ColumnAdapter<GregorianCalendar, Long> = receivedLocationDateAdapter
    }
}
