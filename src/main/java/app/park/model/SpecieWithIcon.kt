/*
 * Loads a Specie with the Image whose imageId equals its specieType value, or null when none
 * matches.
 */
package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

data class SpecieWithIcon(
        @Embedded
        val specie: Specie,
        @Relation(
                parentColumn = "specieType",
                entityColumn = "imageId",
                entity = Image::class
        )
        val icon: Image?
)
