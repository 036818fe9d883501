package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Holds the same Service rows as StepWithExcursions, each loaded as ExcursionWithIcon instead.
 */
data class StepWithExcursionsIcon(
        @Embedded
        val step: Step,
        @Relation(
                entity = Service::class,
                parentColumn = "stepId",
                entityColumn = "excursionDetailId"
        )
        val excursions: List<ExcursionWithIcon>
)
