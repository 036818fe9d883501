/*
 * Models a property whose getter is also a zero-argument function returning its value.
 */
package app.reflect

interface BoundMutableProperty<V> :
    BoundProperty<V>,
    Function0<V> {
    interface BoundMutablePropertyAccessor<V> :
        BoundProperty.BoundPropertyAccessor<V>,
        Function0<V>

    override val getter: BoundMutablePropertyAccessor<V>
}
