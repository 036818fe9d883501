/*
 * Abstract mutable list whose size and removeAt forward to the subclass's count and
 * removeElementAt.
 */
package collections

abstract class DelegatingList<E> : AbstractMutableList<E>() {
    abstract fun count(): Int
    abstract fun removeElementAt(index: Int): E
    final override val size: Int get() = count()

    final override fun removeAt(index: Int): E = removeElementAt(index)
}
