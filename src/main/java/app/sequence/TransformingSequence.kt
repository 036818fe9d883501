/*
 * Lazily maps each source item through the transformer as next is called, keeping the source's
 * length and order.
 */
package app.sequence

class TransformingSequence<T, R>(
  private val source: Sequence<T>,
  private val transformer: (T) -> R,
) : Sequence<R> {
  override fun iterator() = object : Iterator<R> {
    private val sourceIterator = source.iterator()
    override fun hasNext() = sourceIterator.hasNext()
    override fun next() = transformer(sourceIterator.next())
  }
}
