/*
 * Combines five listener lists from database.database.component into a single list, in the order
 * written. The lists include the metadata, alert and icon listeners.
 */
package data.queries

import kotlin.jvm.internal.Lambda

class ThreadListQuery(
	val database: MessageQueries,
) : Lambda<List<*>>(0), () -> List<*> {
	override fun invoke(): List<*> = database.database.run {
		component.iconNotDownloadedListeners +
			component.metadataByTypeListeners +
			component.metadataAllListeners +
			component.alertWithConversationListeners +
			component.openAlertListeners
	}
}
