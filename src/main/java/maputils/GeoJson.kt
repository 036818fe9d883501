package maputils

import com.melretia.sensa.data.remote.model.Geometry
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

/**
 * The park geometries as GeoJSON: each position is [longitude, latitude], rings kept as given.
 */
fun toGeoJsonPolygon(geometry: Geometry.Polygon): Polygon =
    Polygon.fromLngLats(geometry.coordinates.map(::toRing))

fun toGeoJsonMultiPolygon(geometry: Geometry.MultiPolygon): MultiPolygon =
    MultiPolygon.fromLngLats(geometry.coordinates.map { polygon -> polygon.map(::toRing) })

private fun toRing(ring: List<List<Double>>): List<Point> = ring.map { Point.fromLngLat(it[0], it[1]) }
