package app.mapbox.tiles

import androidx.fragment.app.Fragment
import app.text.DeviceSettingsBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.data.remote.model.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import maputils.toGeoJsonMultiPolygon
import maputils.toGeoJsonPolygon

/**
 * Shared helpers the callers reach under this one name: the park geometries as Mapbox geometries,
 * blocks that run while a lifecycle is started, the downloaded geometry files, and the capabilities
 * of a connected tracker. The tile download is downloadTileRegion, beside downloadRegion.
 */
object FeatureFlags {
    fun toMapboxGeometry(geometry: Geometry): com.mapbox.geojson.Geometry = when (geometry) {
        is Geometry.Point -> toMapboxPoint(geometry)
        is Geometry.Polygon -> toMapboxPolygon(geometry)
        is Geometry.MultiPolygon -> toGeoJsonMultiPolygon(geometry)
    }

    fun toMapboxPolygon(geometry: Geometry.Polygon): Polygon = toGeoJsonPolygon(geometry)

    /**
     * GeoJSON order: longitude first.
     */
    fun toMapboxPoint(geometry: Geometry.Point): Point =
        Point.fromLngLat(geometry.coordinates[0], geometry.coordinates[1])

    /**
     * Runs the block each time the owner is started and cancels it when it stops; returns when the
     * owner is destroyed.
     */
    suspend fun runWithLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.repeatOnLifecycle(Lifecycle.State.STARTED, block)

    suspend fun repeatOnViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) =
        runWithLifecycle(fragment.viewLifecycleOwner, block)

    fun newJob(): Job = Job()

    /** Writes a downloaded geometry file, replacing an older one. */
    fun writeToFile(file: File, content: String) {
        file.writeText(content)
    }

    /*
     * The capability checks the Rock7 SDK runs on a session. The code names no table, so the rule is
     * this project's own: a tracker's software revision (the session's deviceType) ends in its
     * capability level, e.g. "2.40" has level 40, and it has every capability numbered up to that
     * level. The kind of tracker is the start of its Bluetooth name.
     */
    @JvmStatic
    fun isEnabled(session: DeviceSettingsBuilder?, capability: Int): Boolean =
        session != null && capability <= level(session.deviceType)

    @JvmStatic
    fun isRockStar(session: DeviceSettingsBuilder?): Boolean = hasName(session, "RockSTAR")

    @JvmStatic
    fun isRockAir(session: DeviceSettingsBuilder?): Boolean = hasName(session, "RockAIR")

    @JvmStatic
    fun isRockFleet(session: DeviceSettingsBuilder?): Boolean = hasName(session, "RockFLEET")

    private fun hasName(session: DeviceSettingsBuilder?, kind: String): Boolean =
        session?.deviceName?.startsWith(kind) == true

    private fun level(revision: String?): Int =
        revision?.takeLastWhile { it.isDigit() }?.take(9)?.toIntOrNull() ?: 0
}
