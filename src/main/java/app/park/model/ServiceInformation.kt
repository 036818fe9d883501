/*
 * Junction rows that link services to information items; ServiceWithInformations reads them to
 * collect each service's information.
 */
package app.park.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows each service and information pair only once, and the foreign keys
 * reject a row whose serviceId or infoId has no matching parent.
 */
@Entity(primaryKeys = ["serviceId", "infoId"],
        foreignKeys = [
            ForeignKey(entity = Service::class,
                    parentColumns = ["serviceId"],
                    childColumns = ["serviceId"]),
            ForeignKey(entity = ItemInformation::class,
                    parentColumns = ["itemId"],
                    childColumns = ["infoId"])
        ])
data class ServiceInformation(
        @ColumnInfo(index = true)
        @JvmField
        val serviceId: Long,
        @ColumnInfo(index = true)
        @JvmField
        val infoId: Long)
