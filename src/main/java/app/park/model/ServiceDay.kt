package app.park.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * A null serviceDayId lets Room generate the key on insert.
 */
data class ServiceDay(
        @PrimaryKey(autoGenerate = true)
        val serviceDayId: Long?,
        val startingDate: Calendar,
        @ColumnInfo(index = true)
        val serviceId: Long,
        @ColumnInfo(index = true)
        val parkId: Int)
