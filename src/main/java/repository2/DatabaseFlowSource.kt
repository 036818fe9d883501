/*
 * Passes the first-user query through ViewBindingHelper.wrapQuery and then toFlow, and returns
 * that result.
 */
package repository2

import data.queries.AppDatabase
import util.ViewBindingHelper

class DatabaseFlowSource(val database: AppDatabase) {

    fun openFlow() = ViewBindingHelper.toFlow(ViewBindingHelper.wrapQuery(database.userQueries.findFirst()))
}
