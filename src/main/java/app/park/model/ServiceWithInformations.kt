/*
 * Loads a Service with its information items through ServiceInformation rows: serviceId is matched
 * on the junction, and the junction's infoId against ItemInformation.itemId. Each item is built as
 * InformationWithIcon, and the list is empty when no item is linked.
 */
package app.park.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class ServiceWithInformations(
        @Embedded
        val service: Service,
        @Relation(
                entity = ItemInformation::class,
                parentColumn = "serviceId",
                entityColumn = "itemId",
                associateBy = Junction(value = ServiceInformation::class,
                        parentColumn = "serviceId",
                        entityColumn = "infoId")
        )
        val informations: List<InformationWithIcon>
)
