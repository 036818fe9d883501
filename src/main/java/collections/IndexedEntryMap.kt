package collections

/**
 * Map whose entries pair each parameter of the [ParameterSource] with the value at the same
 * index, leaving out the entries whose value is [Absent].
 */
@Suppress("UNCHECKED_CAST")
abstract class IndexedEntryMap<K, V: Any?> : AbstractMutableMap<K, V>() {
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            // Subclasses must also implement ParameterSource, or this cast throws
            // ClassCastException.
            val src = this as ParameterSource
            val names = src.parameters
            val values = src.values
            // values needs at least as many items as parameters; the entries are rebuilt on every
            // access.
            val keyValuePairs = names.mapIndexed { index, name -> java.util.AbstractMap.SimpleEntry(name as K, values[index] as V) }
            return keyValuePairs.filterTo(LinkedHashSet<MutableMap.MutableEntry<K, V>>()) { v -> v.value !== Absent }
        }
}
