/*
 * Describes a callable property with a getter accessor; the accessor is a function that links back
 * to its property.
 */
package app.reflect

interface BoundProperty<out V : Any?> : Callable2<V> {
    interface BoundPropertyOwner<out V : Any?> {
        val property: BoundProperty<V>
    }

    val getter: BoundPropertyAccessor<V>

    interface BoundPropertyAccessor<out V : Any?> :
        BoundPropertyOwner<V>,
        FunctionModel<V>
}
