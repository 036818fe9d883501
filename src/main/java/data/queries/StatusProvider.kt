/*
 * Supplies the listener list of the team-with-conversation queries each time it is called.
 */
package data.queries

import sqldelight.Query

class StatusProvider(
  private val source: MessageQueries,
) : Function0<MutableList<Query<*>>> {
  override fun invoke(): MutableList<Query<*>> = source.database.messageQueries.teamWithConversationListeners
}
