/*
 * Gathers, on each call, the listener lists of six message query groups into one list, read fresh
 * from the database each time.
 */
package data.queries

import sqldelight.Query

class ConcatenatedListProvider(
  private val source: MessageQueries,
) : Function0<List<Query<*>>> {
  /**
   * Each + builds a new list, so lists added to later do not change a result already returned.
   */
  override fun invoke(): List<Query<*>> = source.database.messageQueries.messageListeners +
      (source.database.messageQueries.observationPicturesNotUploadedListeners +
      (source.database.messageQueries.observationWithConversationListeners +
      (source.database.messageQueries.observationWithPicturesListeners +
      (source.database.messageQueries.observationPicturesListeners +
      source.database.messageQueries.sessionListeners))))
}
