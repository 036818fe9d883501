package app.park.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(indices = [(Index("tourOperatorId")), Index("travellerId")])
/**
 * tripId is supplied by the caller, not generated; isDownloaded is the only mutable field.
 */
data class Trip(
    @PrimaryKey
    val tripId: Long,
    val tourOperatorId: Int,
    val travellerId: String,
    val tripName: String,
    val dateFrom: Calendar,
    val dateTo: Calendar,
    var isDownloaded: Boolean
)
