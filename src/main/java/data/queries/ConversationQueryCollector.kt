/*
 * Returns, on each call, a new list that joins typeWithLastMessageListeners from the conversation
 * queries with many listener lists from database.component. It implements () -> List<Query<*>>, so
 * it can stand in for a lambda that names the queries to re-run. The result keeps the order in
 * which the lists are written, and a query held in two lists appears twice.
 */
package data.queries

import dc.Query

class ConversationQueryCollector(val owner: DataContext) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = owner.let {
        db->
        db.database.component.upperDListeners + db.database.conversationQueries.typeWithLastMessageListeners +
            db.database.component.upperGListeners + db.database.component.upperBListeners +
            db.database.component.hListeners + db.database.component.rListeners +
            db.database.component.upperKListeners + db.database.component.uListeners +
            db.database.component.kListeners + db.database.component.jListeners +
            db.database.component.qListeners + db.database.component.iListeners +
            db.database.component.dListeners + db.database.component.sListeners +
            db.database.component.pListeners + db.database.component.upperHListeners +
            db.database.component.upperIListeners + db.database.component.eListeners +
            db.database.component.tListeners + db.database.component.upperAListeners +
            db.database.component.yListeners + db.database.component.zListeners +
            db.database.component.upperCListeners + db.database.component.nListeners +
            db.database.component.oListeners
    }
}
