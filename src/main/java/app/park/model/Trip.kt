/*
 * Room entity for a trip keyed by a supplied tripId, with a date range and an isDownloaded flag,
 * the only field that can change in place.
 */
package app.park.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(indices = [(Index("tourOperatorId")), Index("travellerId")])
data class Trip(
    @PrimaryKey
    @JvmField
    val tripId: Long,
    @JvmField
    val tourOperatorId: Int,
    @JvmField
    val travellerId: String,
    @JvmField
    val tripName: String,
    @JvmField
    val dateFrom: Calendar,
    @JvmField
    val dateTo: Calendar,
    @JvmField
    var isDownloaded: Boolean
)
