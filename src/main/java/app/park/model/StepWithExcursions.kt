package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Excursions are the Service rows whose excursionDetailId equals this stepId, or an empty list.
 */
data class StepWithExcursions(
        @Embedded
        val step: Step,
        @Relation(
                entity = Service::class,
                parentColumn = "stepId",
                entityColumn = "excursionDetailId"
        )
        val excursions: List<ExcursionWithServices>
)
