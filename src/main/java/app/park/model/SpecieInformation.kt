/*
 * Junction rows that link species to information items; SpecieWithInformations reads them to
 * collect each specie's information.
 */
package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows each specie and information pair only once, and the foreign keys reject
 * a row whose specieId or infoId has no matching parent.
 */
@Entity(primaryKeys = ["specieId", "infoId"],
        foreignKeys = [
            ForeignKey(entity = Specie::class,
                    parentColumns = ["specieId"],
                    childColumns = ["specieId"]),
            ForeignKey(entity = ItemInformation::class,
                    parentColumns = ["infoId"],
                    childColumns = ["infoId"])
        ])
data class SpecieInformation(
        @ColumnInfo(index = true)
        @JvmField
        val specieId: String,
        @ColumnInfo(index = true)
        @JvmField
        val infoId: Long)
