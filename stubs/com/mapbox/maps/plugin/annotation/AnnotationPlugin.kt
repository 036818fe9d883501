// Stand-in for the Mapbox Maps SDK's annotation plugin (com.mapbox.maps.plugin.annotation), which the registry does
// not serve. Nothing is drawn: each manager keeps the annotations it was given, so they can be read back.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

/** The annotation managers made on one map view. */
class AnnotationPlugin {
    val managers = mutableListOf<AnnotationManager<*>>()
}

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin

open class AnnotationManager<A> {
    private val created = mutableListOf<A>()
    private var nextId = 0L

    /** What the map would show, in the order created. */
    val annotations: List<A>
        get() = created.toList()

    protected fun add(build: (id: Long) -> A): A = build(nextId++).also { created.add(it) }

    fun deleteAll() = created.clear()
}
