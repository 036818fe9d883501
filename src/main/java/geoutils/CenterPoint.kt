package geoutils

import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

/**
 * The centre of the points' bounding box. Throws for an empty list.
 */
fun List<Point>.centerPoint(): Point {
    val box = TurfMeasurement.bbox(MultiPoint.fromLngLats(this))
    return Point.fromLngLat((box[0] + box[2]) / 2, (box[1] + box[3]) / 2)
}
