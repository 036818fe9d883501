/*
 * Room entity for a specie, keyed by a caller-supplied string id because autoGenerate is false,
 * and tied to one emplacement and one park.
 */
package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room builds an index on each listed column.
 */
@Entity(indices = [(Index("emplacementId")), Index("parkId")])
data class Specie(
        @PrimaryKey(autoGenerate = false)
        @JvmField
        val specieId: String,
        @JvmField
        val name: String,
        @JvmField
        val specieType: Int,
        @JvmField
        val imageId: Long?,
        @JvmField
        val emplacementId: Long,
        @ColumnInfo(index = true)
        @JvmField
        val parkId: Int)
