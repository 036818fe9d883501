/*
 * Models a property read from a given instance, either through get or by invoking it or its
 * getter.
 */
package app.reflect

interface BoundMutablePropertyModel<in T, out V> : BoundProperty<V>,
    Function1<T, V> {
    interface BoundMutablePropertyAccessorModel<in T, out V> : BoundProperty.BoundPropertyAccessor<V>,
        Function1<T, V>

    override val getter: BoundMutablePropertyAccessorModel<T, V>

    fun get(instance: T): V
}
