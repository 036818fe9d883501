package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [(Index("emplacementId")), Index("parkId")])
/**
 * specieId is not generated, so every insert must supply its own unique string.
 */
data class Specie(
        @PrimaryKey(autoGenerate = false)
        val specieId: String,
        val name: String,
        val specieType: Int,
        val imageId: Long?,
        val emplacementId: Long,
        @ColumnInfo(index = true)
        val parkId: Int)
