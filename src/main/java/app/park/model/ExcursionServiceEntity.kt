package app.park.model

import androidx.room.Entity

/**
 * Join row of the ExcursionService table: links one excursion to one service. The composite key
 * lets each pair be stored once.
 */
@Entity(tableName = "ExcursionService", primaryKeys = ["excursionId", "serviceId"])
data class ExcursionServiceEntity(
    @JvmField
    val excursionId: Long,
    @JvmField
    val serviceId: Long
)
