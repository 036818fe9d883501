/*
 * Links a service to a park from a starting date; passing null as serviceDayId lets Room generate
 * the key on insert.
 */
package app.park.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import java.util.Calendar

data class ServiceDay(
        @PrimaryKey(autoGenerate = true)
        @JvmField
        val serviceDayId: Long?,
        @JvmField
        val startingDate: Calendar,
        @ColumnInfo(index = true)
        @JvmField
        val serviceId: Long,
        @ColumnInfo(index = true)
        @JvmField
        val parkId: Int)
