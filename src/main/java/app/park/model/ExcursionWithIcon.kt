package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This data class groups an excursion with its icon
 */
data class ExcursionWithIcon(
    @Embedded val excursion: Excursion,
    @Relation(parentColumn = "imageId", entityColumn = "imageId")
    val icon: Image?
)
