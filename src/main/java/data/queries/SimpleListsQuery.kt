/*
 * Joins the three metadata listener lists from owner.database.component into one new list on each
 * invoke.
 */
package data.queries

import unnamed.OnClickCallback

internal class SimpleListsQuery(private val owner: MessageQueries) : OnClickCallback<List<Query<*>>> {
    override fun invoke() = owner.database.component.metadataByTypeListeners +
            owner.database.component.metadataAllListeners +
            owner.database.component.metadataListeners
}
