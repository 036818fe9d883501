package data.queries

import com.squareup.sqldelight.db.SqlCursor as Cursor2

internal object CursorToIntMapper : (Cursor2) -> Int {
    /**
     * toInt keeps only the low 32 bits, so 2147483648 becomes -2147483648.
     */
    override fun invoke(cursor: Cursor2): Int = cursor.getLong(0)!!.toInt()
}
