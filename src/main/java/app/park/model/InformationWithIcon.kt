package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This data class groups an information (ItemInformation) with its icon
 */
data class InformationWithIcon(
    @Embedded val itemInformation: ItemInformation,
    @Relation(parentColumn = "imageId", entityColumn = "imageId")
    val icon: Image?
)
