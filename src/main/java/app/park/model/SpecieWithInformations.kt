/*
 * Loads a Specie with its information items through SpecieInformation rows, matching specieId on
 * the junction and infoId on ItemInformation. Each item is built as InformationWithIcon, and the
 * list is empty when none is linked.
 */
package app.park.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class SpecieWithInformations(
        @Embedded
        val specie: Specie,
        @Relation(
                entity = ItemInformation::class,
                parentColumn = "specieId",
                entityColumn = "infoId",
                associateBy = Junction(value = SpecieInformation::class,
                        parentColumn = "specieId",
                        entityColumn = "infoId")
        )
        val informations: List<InformationWithIcon>
)
