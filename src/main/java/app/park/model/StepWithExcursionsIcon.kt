package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Holds the same Excursion rows as StepWithExcursions, each loaded as ExcursionWithIcon instead.
 */
data class StepWithExcursionsIcon(
        @Embedded
        val step: Step,
        @Relation(
                entity = Excursion::class,
                parentColumn = "stepId",
                entityColumn = "excursionStepId"
        )
        val excursions: List<ExcursionWithIcon>
)
