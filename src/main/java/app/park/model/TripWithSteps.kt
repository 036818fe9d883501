package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This data class groups a trip with its steps
 */
data class TripWithSteps(
    @Embedded val trip: Trip,
    @Relation(entity = StepWithExcursions::class, parentColumn = "tripId", entityColumn = "tripIdForStep")
    val steps: List<StepWithExcursions>
)
