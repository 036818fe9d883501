/*
 * Adds getter2, an owner-linked getter whose function form returns Unit.
 */
package app.reflect

interface PropertyModel<out V> : BoundProperty<V> {

    val getter2: Getter<V>

    interface Getter<out V : Any?> : BoundProperty.BoundPropertyOwner<V>,
        FunctionModel<Unit>
}
