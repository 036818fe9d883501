package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The icon is the image whose imageId equals the service's imageId; it is null when none matches.
 */
data class ServiceWithIcon(
        @Embedded
        val service: Service,
        @Relation(
                parentColumn = "imageId",
                entityColumn = "imageId",
                entity = Image::class
        )
        val icon: Image?
)
