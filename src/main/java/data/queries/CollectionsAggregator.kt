/*
 * Combines the component's pending, unsent, failed, latest and count query lists into one list on
 * each call. It works like the larger collector beside it, but covers only these five lists and
 * never touches the message DAO.
 */
package data.queries

import collections.ListUtils
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import unnamed.OnClickCallback

class CollectionsAggregator(private val database: DataContext) : Lambda<ArrayList<Any?>>(0), OnClickCallback<ArrayList<Any?>> {
    // Collects the listener lists of every query affected by this statement
    override fun invoke(): ArrayList<Any?> {
        val component = database.database.component
        // Pending and unsent start the chain, and each later list is passed ahead of the running
        // result.
        var queries = ListUtils.concat(component.pendingQueries, component.unsentQueries)
        queries = ListUtils.concat(component.failedQueries, queries)
        queries = ListUtils.concat(component.latestQueries, queries)
        return ListUtils.concat(component.countQueries, queries)
    }
}
