/*
 * Room entity for one step, holding a name, a date range, an order value, a position and an
 * optional image id.
 */
package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * Room builds an index on each listed column, which speeds queries that filter by them.
 */
@Entity(indices = [(Index("stepInfoId")), Index("stepTripId")])
/**
 * Passing null as stepId lets Room generate the key on insert; StepWithExcursions matches this
 * stepId against Excursion.excursionStepId.
 */
data class Step(
        @PrimaryKey(autoGenerate = true)
        @JvmField
        val stepId: Long?,
        @JvmField
        val name: String,
        @JvmField
        val orderstep: Int,
        @JvmField
        val dateFrom: Calendar,
        @JvmField
        val dateTo: Calendar,
        @JvmField
        val latitude: Double,
        @JvmField
        val longitude: Double,
        @ColumnInfo(index = true)
        @JvmField
        val stepInfoId: Long,
        @ColumnInfo(index = true)
        @JvmField
        val stepTripId: Long,
        @JvmField
        val imageId: Long?)
