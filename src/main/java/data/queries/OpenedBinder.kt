/*
 * Binds a fixed opened flag of 1 to the first parameter and the conversation's localId to the
 * second.
 */
package data.queries

import fc.SqlPreparedStatement

class OpenedBinder(val localId: Long) : (Any) -> Unit {

    val opened: Boolean = true

    override fun invoke(binder: Any) {
        (binder as SqlPreparedStatement).apply {
            bindLong(1, if (opened) 1L else 0L)
            bindLong(2, localId)
        }
    }
}
