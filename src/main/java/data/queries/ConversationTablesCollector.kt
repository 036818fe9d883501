/*
 * Returns a new concatenation of six listener lists from database.component, in the order written,
 * as a () -> List<Query<*>> function object.
 */
package data.queries

import dc.Query

class ConversationTablesCollector(val owner: DataContext) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = owner.let {
        db ->
        db.database.component.upperGListeners + db.database.component.upperLListeners +
            db.database.component.upperKListeners + db.database.component.pListeners +
            db.database.component.upperHListeners + db.database.component.upperCListeners
    }
}
