/*
 * Joins four observation listener lists from database.database.component into one list, in the
 * order written.
 */
package data.queries

import kotlin.jvm.internal.Lambda

class ThreadHeadersQuery(
	val database: MessageQueries,
) : Lambda<List<*>>(0), () -> List<*> {
	/**
	 * Each call reads the lists again, so listeners added to them in the meantime are included.
	 */
	override fun invoke(): List<*> = database.database.run {
		component.observationWithPicturesListeners +
			component.observationPicturesNotUploadedListeners +
			component.observationByConversationListeners +
			component.observationPicturesListeners
	}
}
