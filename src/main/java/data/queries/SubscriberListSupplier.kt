/*
 * Concatenates the component's two listener lists, with traffic-with-conversation listeners first
 * and then traffic-by-type listeners.
 */
package data.queries

import com.squareup.sqldelight.Query

// Queries to notify after a change.
class SubscriberListSupplier(
    private val database: MessageQueries,
) : () -> List<Query<*>> {
    /**
     * List.plus builds a new list on every call.
     */
    override operator fun invoke(): List<Query<*>> =
        database.database.component.trafficWithConversationListeners +
            database.database.component.trafficByTypeListeners
}
