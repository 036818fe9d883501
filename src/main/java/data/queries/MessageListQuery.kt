/*
 * Collects listener lists from two sources on store.database, its component and its messageDao,
 * and joins them with + into one list. The order matches the terms as written.
 */
package data.queries

import kotlin.jvm.internal.Lambda

class MessageListQuery(
	val store: ConversationQueries,
) : Lambda<List<*>>(0), () -> List<*> {
	/**
	 * Inside run, component and messageDao resolve on store.database, so the first term's explicit
	 * store.database.component is the same object as the later component terms. With twenty lists
	 * of one listener each, the result has twenty entries. A listener found in two lists appears
	 * twice, because + does not remove duplicates.
	 */
	override fun invoke(): List<*> = store.database.run {
		store.database.component.sosWithConversationListeners +
			messageDao.trackerLogListeners +
			component.observationListeners +
			component.ackMessageListeners +
			component.sosListeners +
			component.sosByEidListeners +
			component.trafficWithConversationListeners +
			component.observationPicturesNotUploadedListeners +
			component.observationWithConversationListeners +
			component.teamWithConversationListeners +
			component.messageExistListeners +
			component.chatObservationWithConversationListeners +
			messageDao.localIdListeners +
			component.alertWithConversationListeners +
			messageDao.eidListeners +
			messageDao.allConversationListeners +
			component.ackWithConversationListeners +
			component.observationPicturesListeners +
			messageDao.typeWithLastMessageListeners +
			component.chatObservationByConversationListeners
	}
}
