package app.park.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * This data class groups an excursion with its services
 */
data class ExcursionWithServices(
    @Embedded val excursion: Excursion,
    @Relation(entity = Service::class, parentColumn = "excursionId", entityColumn = "serviceId",
        associateBy = Junction(ExcursionServiceEntity::class))
    val services: List<Service>
)
