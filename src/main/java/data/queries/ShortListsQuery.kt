/*
 * Concatenates the SOS listener lists from owner.database.component with
 * messageDao.rockstarIdListeners into one new list, which is built again on every invoke.
 */
package data.queries

import unnamed.OnClickCallback

internal class ShortListsQuery(private val owner: MessageQueries) : OnClickCallback<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.component.sosWithConversationListeners +
        owner.database.component.sosListeners +
        owner.database.component.sosByEidListeners +
        owner.database.component.sosNotReadListeners +
        owner.database.messageDao.rockstarIdListeners
}
