package park.sync

import com.melretia.sensa.data.remote.model.Geometry
import data.queries.AppDatabase
import entity.Member

class ParkSyncContext(val database: AppDatabase, val geometryMapper: GeometryMapper) {
    /**
     * Read once on first access and then cached, so a later change to the stored member is not
     * seen here.
     */
    val currentSession: Member? by lazy { database.memberQueries().selectFirst().executeAsOneOrNull() }

    companion object {
        /**
         * Only a Point yields a position, taken from coordinates[0] and [1]; any other geometry
         * gives (0.0, 0.0).
         */
        fun toLatLng(geometry: Geometry): Pair<Double, Double> {
            return when (geometry) {
                is Geometry.Point -> Pair(geometry.coordinates[0], geometry.coordinates[1])
                else -> Pair(0.0, 0.0)
            }
        }
    }
}
