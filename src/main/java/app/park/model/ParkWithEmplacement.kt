package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This data class groups a park with its emplacements
 */
data class ParkWithEmplacement(
    @Embedded val park: Park,
    @Relation(parentColumn = "parkLimits", entityColumn = "emplacementId")
    val parkLimits: Emplacement,
    @Relation(parentColumn = "restrictedArea", entityColumn = "emplacementId")
    val restrictedArea: Emplacement,
    @Relation(parentColumn = "accommodationArea", entityColumn = "emplacementId")
    val accommodationArea: Emplacement
)
