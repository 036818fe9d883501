/*
 * Builds one combined list from many query lists, so a caller gets every affected query list in a
 * single call. It takes them from the component and the message DAO of the wrapped database. As a
 * zero-argument lambda that is also an OnClickCallback, it reads the lists again on each call and
 * keeps nothing between calls.
 */
package data.queries

import collections.ListUtils
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import unnamed.OnClickCallback

class AllItemsCollector(private val database: DataContext) : Lambda<ArrayList<Any?>>(0), OnClickCallback<ArrayList<Any?>> {
	// Collects the listener lists of every query affected by this statement
	override fun invoke(): ArrayList<Any?> {
		val component = database.database.component
		val messageDao = database.database.messageDao
		// The message DAO's message-list queries and the component's all-queries start the chain.
		// Each later step passes the list built so far as the second argument to ListUtils.concat,
		// so the lists are joined pairwise in this exact order.
		var queries = ListUtils.concat(messageDao.messageListQueries, component.allQueries)
		queries = ListUtils.concat(component.byIdQueries, queries)
		queries = ListUtils.concat(component.byEidQueries, queries)
		queries = ListUtils.concat(component.bySenderQueries, queries)
		queries = ListUtils.concat(component.byStatusQueries, queries)
		queries = ListUtils.concat(component.byDateQueries, queries)
		queries = ListUtils.concat(component.byConversationQueries, queries)
		queries = ListUtils.concat(component.unreadQueries, queries)
		queries = ListUtils.concat(component.readQueries, queries)
		queries = ListUtils.concat(component.recipientQueries, queries)
		queries = ListUtils.concat(component.alertQueries, queries)
		queries = ListUtils.concat(messageDao.messageByIdQueries, queries)
		queries = ListUtils.concat(component.latestQueries, queries)
		queries = ListUtils.concat(messageDao.messageByEidQueries, queries)
		queries = ListUtils.concat(messageDao.messageCountQueries, queries)
		queries = ListUtils.concat(component.observationQueries, queries)
		queries = ListUtils.concat(component.trackerLogQueries, queries)
		queries = ListUtils.concat(messageDao.messageStatusQueries, queries)
		// The record queries are the last list joined, and the result is returned without being
		// stored.
		return ListUtils.concat(component.recordQueries, queries)
	}
}
