/*
 * Adds writing to an instance-bound property: set stores a value, and getter2 narrows to a
 * two-argument setter.
 */
package app.reflect

interface MutablePropertyModel<in T, out V> : BoundMutablePropertyModel<T, V>,
    PropertyModel<V> {
    fun set(instance: T, value: @UnsafeVariance V)

    override val getter2: Setter<T, V>

    interface Setter<in T, out V> : PropertyModel.Getter<V>,
        Function2<T, @UnsafeVariance V, Unit>
}
