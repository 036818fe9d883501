package park.sync

import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryFeature
import unnamed.`f0$c`
import zb.Moshi
import zb.Types

class GeometryMapper {
    val moshi: Moshi by lazy {
        // Built lazily, so the builder runs once on first use and every adapter below shares this
        // instance.
        val polymorphicFactory = ac.b.b()
            .d(Geometry.MultiPolygon::class.java, "MultiPolygon")
            .d(Geometry.Polygon::class.java, "Polygon")
            .d(Geometry.Point::class.java, "Point")
            .c()

        Moshi.Builder().add(polymorphicFactory).add(`f0$c`()).build()
    }

    fun geometryToJson(geometry: Geometry): String {
        return moshi.adapter(Geometry::class.java).toJson(geometry)
    }

    fun featuresToJson(features: List<GeometryFeature>): String {
        // The parameterized type keeps GeometryFeature as the element type at runtime; a raw List
        // class would lose it.
        val type = Types.newParameterizedType(List::class.java, GeometryFeature::class.java)
        return moshi.adapter<List<GeometryFeature>>(type).toJson(features)
    }
}
