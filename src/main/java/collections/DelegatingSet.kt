/*
 * Abstract mutable set whose size always forwards to the subclass's count.
 */
package collections

abstract class DelegatingSet<E> : AbstractMutableSet<E>() {
    abstract fun count(): Int
    final override val size: Int get() = count()
}
