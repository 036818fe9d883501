/*
 * Loads a Specie together with the Emplacement row whose emplacementId equals the specie's, which
 * Room fetches in a second query.
 */
package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

data class SpecieWithEmplacement(
        @Embedded
        val specie: Specie,
        @Relation(
                parentColumn = "emplacementId",
                entityColumn = "emplacementId",
                entity = Emplacement::class
        )
        val emplacement: Emplacement
)
