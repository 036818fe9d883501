package app.park.model

import androidx.room.ColumnInfo
import java.util.Calendar

/**
 * Queries must name startHour by its column, start_hour. Unlike the other models, serviceId is not
 * nullable, so every service must be built with its id already known.
 */
data class Service(
        val serviceId: Long, //the id which represents the service
        val idServiceEPP: Int, //the id of the service from eepp
        val thematic: Int,//the code which represents the thematic of the service
        val name: String,//the name of the service
        val serviceLocalityId: Int,//the id of the locality of the service
        val serviceLocality: String,// the name of the locality
        val latitude: Double,//the latitude of the service
        val longitude: Double,//the longitude of the service
        val dateFrom: Calendar,//the date to which the service begins
        val dateTo: Calendar,//the date to which the service ends
        @ColumnInfo(name = "start_hour")
        val startHour: String,//the hour when the service begins
        val isAvailable:  Boolean, //if the service is available
        val imageId: Long?// the id of an image to see the service
)
