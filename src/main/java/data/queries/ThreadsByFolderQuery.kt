/*
 * Returns the chat-observation-with-conversation listeners followed by the by-conversation ones,
 * both read from database.database.component.
 */
package data.queries

import kotlin.jvm.internal.Lambda

class ThreadsByFolderQuery(
	val database: MessageQueries,
) : Lambda<List<*>>(0), () -> List<*> {
	override fun invoke(): List<*> = database.database.run {
		component.chatObservationWithConversationListeners +
			component.chatObservationByConversationListeners
	}
}
