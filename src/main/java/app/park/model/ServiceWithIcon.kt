package app.park.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The icon is the image whose imageId equals serviceTypeId; it is null when none matches.
 */
data class ServiceWithIcon(
        @Embedded
        val service: Service,
        @Relation(
                parentColumn = "serviceTypeId",
                entityColumn = "imageId",
                entity = Image::class
        )
        val icon: Image?
)
