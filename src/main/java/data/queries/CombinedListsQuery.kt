/*
 * Concatenates four observation listener lists from owner.database.component into one new list.
 * The lists are read again on every invoke, and duplicates are kept.
 */
package data.queries

import unnamed.OnClickCallback

internal class CombinedListsQuery(private val owner: MessageQueries) : OnClickCallback<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.component.observationListeners2 +
        owner.database.component.observationPicturesNotUploadedListeners +
        owner.database.component.observationWithPicturesListeners +
        owner.database.component.observationPicturesListeners
}
