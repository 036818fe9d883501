/*
 * Turns a flat coordinate list into a point or polygon geometry, serializes it with the
 * repository's geometry mapper, and inserts the alert row. The id of the new row comes back as the
 * data of a successful Resource.
 */
package repository

import app.resource.Resource
import app.resource.Status
import com.melretia.sensa.data.remote.model.Geometry

class SaveAlertMessageAction(
    private val coordinates: List<Double>,
    private val repository: MessageRepository,
    private val title: String,
    private val reference: String,
    private val time: Long,
    private val recipients: List<String>,
) {
    suspend operator fun invoke(): Resource<String> {
        // Three values are a point with altitude; any other count is read as a polygon ring.
        val geometry: Geometry = if (coordinates.size == 3) {
            Geometry.Point(
                type = "Point",
                coordinates = listOf(
                    coordinates[0],
                    coordinates[1]
                )
            )
        } else {
            // Values pair up as longitude, latitude: [1.0, 2.0, 3.0, 4.0] becomes [[1.0, 2.0], [3.0, 4.0]].
            val geo = coordinates.chunked(2)
            Geometry.Polygon(
                type = "Polygon",
                coordinates = listOf(geo)
            )
        }
        // The geometry is stored as JSON text, so GetAlertByIdAction must parse it back.
        val geoString: String = repository.geometryMapper.geometryToJson(geometry)
        // Altitude is kept apart from the geometry: [10.0, 20.0, 300.0] stores Point [10.0, 20.0]
        // with altitude 300.0, while a polygon gets null.
        val altitude: Double? = if (coordinates.size == 3) coordinates[2] else null
        val id: Long = repository.messageDao.insertAlert(title, reference, recipients, geoString, altitude, time)
        return Resource(Status.SUCCESS, id.toString(), null)
    }
}
