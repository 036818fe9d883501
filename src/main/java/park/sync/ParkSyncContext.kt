package park.sync

import com.melretia.sensa.data.remote.model.Geometry
import data.queries.AppDatabase
import app.model.User

class ParkSyncContext(val database: AppDatabase, val geometryMapper: GeometryMapper) {
    /**
     * Read once on first access and then cached, so a later change to the stored member is not
     * seen here.
     */
    val currentSession: User? by lazy { database.userQueries.findFirst().executeAsOneOrNull() }

    companion object {
        /**
         * Only a Point yields a position: latitude from coordinates[1], longitude from [0]; any other
         * geometry, or none, gives (0.0, 0.0).
         */
        fun toLatLng(geometry: Geometry?): Pair<Double, Double> {
            return when (geometry) {
                is Geometry.Point -> Pair(geometry.coordinates[1], geometry.coordinates[0])
                else -> Pair(0.0, 0.0)
            }
        }
    }
}
