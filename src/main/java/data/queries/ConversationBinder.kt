package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds five placeholders. localId and name are always NULL, and opened is always 0.
 */
class ConversationBinder(val eid:String, val recipient:String ) : (Any) -> Unit {
    val localId: Long? = null
    val name: String? = null
    val opened: Boolean = false
    override fun invoke(binder: Any) {
        (binder as SqlPreparedStatement).apply {
            bindLong(1, localId)
            bindString(2, eid)
            bindString(3, name)
            bindString(4, recipient)
            bindLong(5, if (opened) 1L else 0L)
        }
    }

}
