/*
 * Delegates to CommonUtils.insertEntry with the database and the constructor values, returning its
 * result, which DatabaseAccess.write casts to Long.
 */
package repository2

import app.util2.CommonUtils

class PageLoadTransaction(private val owner: DatabaseAccess, private val categoryId: Int, private val timestamp: Long, private val token: String) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any? {
        return CommonUtils.insertEntry(owner.database, categoryId, timestamp, token)
    }
}
