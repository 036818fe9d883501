package app.mapbox.tiles

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.data.remote.model.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import maputils.toGeoJsonMultiPolygon
import maputils.toGeoJsonPolygon

/**
 * Shared helpers the callers reach under this one name: the park geometries as Mapbox geometries, and
 * blocks that run while a lifecycle is started. The tile download is downloadTileRegion, beside
 * downloadRegion.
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
}
