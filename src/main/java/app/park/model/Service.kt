package app.park.model

import androidx.room.ColumnInfo
import java.util.Calendar

/**
 * Queries must name startHour by its column, start_hour. Unlike the other models, serviceId is not
 * nullable, so every service must be built with its id already known.
 */
data class Service(
        @JvmField
        val serviceId: Long, //the id which represents the service
        @JvmField
        val idServiceEPP: Int, //the id of the service from eepp
        @JvmField
        val thematic: Int,//the code which represents the thematic of the service
        @JvmField
        val name: String,//the name of the service
        @JvmField
        val serviceLocalityId: Int,//the id of the locality of the service
        @JvmField
        val serviceLocality: String,// the name of the locality
        @JvmField
        val latitude: Double,//the latitude of the service
        @JvmField
        val longitude: Double,//the longitude of the service
        @JvmField
        val dateFrom: Calendar,//the date to which the service begins
        @JvmField
        val dateTo: Calendar,//the date to which the service ends
        @ColumnInfo(name = "start_hour")
        @JvmField
        val startHour: String,//the hour when the service begins
        @JvmField
        val isAvailable:  Boolean, //if the service is available
        @JvmField
        val imageId: Long?// the id of an image to see the service
)
