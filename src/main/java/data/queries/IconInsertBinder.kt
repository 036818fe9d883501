package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds five placeholders. localId and internalPath are always NULL, and isDownloaded is always 0.
 */
class IconInsertBinder(val name:String, val url:String ) : (Any) -> Unit {
    val localId: Long? = null
    val internalPath: String? = null
    val isDownloaded: Boolean = false
    override fun invoke(binder: Any) {
        (binder as SqlPreparedStatement).apply {
            bindLong(1, localId)
            bindString(2, name)
            bindString(3, internalPath)
            bindString(4, url)
            bindLong(5, if (isDownloaded) 1L else 0L)
        }
    }

}
