package collections

/**
 * Read-only map that also gives a further value through [getDefault].
 */
interface ObjectMap<K, out V> : Map<K, V> {
    /**
     * The result is typed Any?, not V, so callers must cast it.
     */
    fun getDefault():Any?
}
