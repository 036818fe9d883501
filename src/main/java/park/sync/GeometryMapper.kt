/*
 * Serializes geometries and geometry feature lists to JSON through one lazily built Moshi
 * instance, which ResponseBodyWriter also uses for parsing. The polymorphic factory reads and
 * writes a "type" field that names the Geometry subclass, so MultiPolygon, Polygon and Point
 * round-trip by that label.
 */
package park.sync

import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryFeature
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class GeometryMapper {
    val moshi: Moshi by lazy {
        val polymorphicFactory = PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
            .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
            .withSubtype(Geometry.Polygon::class.java, "Polygon")
            .withSubtype(Geometry.Point::class.java, "Point")

        Moshi.Builder().add(polymorphicFactory).add(KotlinJsonAdapterFactory()).build()
    }

    fun geometryToJson(geometry: Geometry): String {
        return moshi.adapter(Geometry::class.java).toJson(geometry)
    }

    fun featuresToJson(features: List<GeometryFeature>): String {
        // The parameterized type keeps the element type for Moshi, which a bare List class would
        // lose.
        val type = Types.newParameterizedType(List::class.java, GeometryFeature::class.java)
        return moshi.adapter<List<GeometryFeature>>(type).toJson(features)
    }
}
