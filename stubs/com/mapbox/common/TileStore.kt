// Stand-in for the tile store of Mapbox Common (com.mapbox.common), which the registry does not serve. No tile is
// fetched: a region load counts the tiles that cover the region's geometry (its bounding box, from turf) at each
// zoom level of its descriptors, reports the count done after each level, then completes, all on a worker thread.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry
import com.mapbox.turf.TurfMeasurement
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

class TileStore private constructor(val path: String) {
    companion object {
        fun create(path: String) = TileStore(path)
    }

    fun loadTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        onProgress: TileRegionLoadProgressCallback,
        onFinished: TileRegionCallback
    ): Cancelable {
        val canceled = AtomicBoolean(false)
        thread(name = "TileStore $id") {
            val box = TurfMeasurement.bbox(loadOptions.geometry)
            val counts = loadOptions.descriptors.flatMap { descriptor ->
                (descriptor.minZoom..descriptor.maxZoom).map { zoom -> tileCount(box, zoom) }
            }
            val required = counts.sum()
            var completed = 0L
            for (count in counts) {
                if (canceled.get()) {
                    onFinished.run(Expected(TileRegionError("Canceled"), null))
                    return@thread
                }
                completed += count
                onProgress.run(TileRegionLoadProgress(completed, required))
            }
            onFinished.run(Expected(null, TileRegion(id, completed, required)))
        }
        return Cancelable { canceled.set(true) }
    }

    /** Web Mercator tiles at the zoom that cover the box (west, south, east, north). */
    private fun tileCount(box: DoubleArray, zoom: Int): Long {
        val tiles = 1 shl zoom
        fun column(longitude: Double) = floor((longitude + 180) / 360 * tiles).toLong().coerceIn(0L, tiles - 1L)
        fun row(latitude: Double): Long {
            val y = 0.5 - ln(tan(PI / 4 + latitude.coerceIn(-85.0511, 85.0511) * PI / 360)) / (2 * PI)
            return floor(y * tiles).toLong().coerceIn(0L, tiles - 1L)
        }
        return (column(box[2]) - column(box[0]) + 1) * (row(box[1]) - row(box[3]) + 1)
    }
}

class TileRegionLoadOptions private constructor(
    val geometry: Geometry,
    val descriptors: List<TilesetDescriptor>,
    val metadata: Value?,
    val acceptExpired: Boolean,
    val networkRestriction: NetworkRestriction
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<TilesetDescriptor> = emptyList()
        private var metadata: Value? = null
        private var acceptExpired = false
        private var networkRestriction = NetworkRestriction.NONE

        fun geometry(geometry: Geometry) = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<TilesetDescriptor>) = apply { this.descriptors = descriptors }
        fun metadata(metadata: Value) = apply { this.metadata = metadata }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun networkRestriction(restriction: NetworkRestriction) = apply { networkRestriction = restriction }
        fun build() = TileRegionLoadOptions(
            requireNotNull(geometry) { "geometry is required" }, descriptors, metadata, acceptExpired, networkRestriction
        )
    }
}

enum class NetworkRestriction { NONE, DISALLOW_EXPENSIVE, DISALLOW_ALL }

class TilesetDescriptor(val styleURI: String, val minZoom: Int, val maxZoom: Int)

fun interface Cancelable {
    fun cancel()
}

class TileRegionLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)

fun interface TileRegionLoadProgressCallback {
    fun run(progress: TileRegionLoadProgress)
}

/**
 * Mapbox Common's TileRegion also reports the completed size in bytes and an expiry, but this stub
 * keeps only the id and the two counts.
 */
class TileRegion(val id: String, val completedResourceCount: Long, val requiredResourceCount: Long)

/**
 * Mapbox Common's TileRegionError also carries a TileRegionErrorType such as CANCELED, but here a
 * cancel is told apart only by the message "Canceled".
 */
class TileRegionError(val message: String)

fun interface TileRegionCallback {
    fun run(region: Expected<TileRegionError, TileRegion>)
}
