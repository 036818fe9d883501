package app.sequence

class FilteringSequence<T>(
  private val sequence: Sequence<T>,
  private val predicate: (T) -> Boolean,
) : Sequence<T> {
  // Skipping: next item not computed yet, None: exhausted, Has: nextItem is ready.
  private enum class State { Skipping, None, Has }

  override fun iterator() =
  object : Iterator<T> {
      private val sourceIterator = sequence.iterator()
      private var state = State.Skipping
      private var nextItem: T? = null

      // Skips items rejected by the predicate until one passes or the source is exhausted.
      private fun computeNext() {
        while (sourceIterator.hasNext()) {
          val item = sourceIterator.next()
          if (predicate(item)) {
            state = State.Has
            nextItem = item
            return
          }
        }
        state = State.None
      }

      override fun hasNext(): Boolean {
        if (state == State.Skipping) {
          computeNext()
        }
        return state == State.Has
      }

      override fun next(): T {
        if (state == State.Skipping) {
          computeNext()
        }
        if (state == State.None) throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        // Back to Skipping, so the next hasNext or next call reads one more source item.
        state = State.Skipping
        // The item is cast rather than null-checked because T may be nullable; only state says
        // whether an item is ready.
        @Suppress("UNCHECKED_CAST")
        return result as T
      }
    }
}
