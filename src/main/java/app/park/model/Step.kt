package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(indices = [(Index("stepInfoId")), Index("stepTripId")])
/**
 * A null stepId lets Room assign the key on insert; stepInfoId and stepTripId are indexed for
 * lookups by info or trip.
 */
data class Step(
        @PrimaryKey(autoGenerate = true)
        val stepId: Long?,
        val name: String,
        val orderstep: Int,
        val dateFrom: Calendar,
        val dateTo: Calendar,
        val latitude: Double,
        val longitude: Double,
        @ColumnInfo(index = true)
        val stepInfoId: Long,
        @ColumnInfo(index = true)
        val stepTripId: Long,
        val imageId: Long?)
