/*
 * Loads a ServiceDay together with the Service row whose serviceId equals its own, which Room
 * fetches in a second query.
 */
package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

data class ServiceDayWithService(
        @Embedded
        val serviceDay: ServiceDay,
        @Relation(
                parentColumn = "serviceId",
                entityColumn = "serviceId",
                entity = Service::class
        )
        val service: Service
)
