package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Excursions are the Excursion rows whose excursionStepId equals this stepId, or an empty list.
 */
data class StepWithExcursions(
        @Embedded
        val step: Step,
        @Relation(
                entity = Excursion::class,
                parentColumn = "stepId",
                entityColumn = "excursionStepId"
        )
        val excursions: List<ExcursionWithServices>
)
