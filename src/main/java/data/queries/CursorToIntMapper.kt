package data.queries

import fc.Cursor2
import unnamed.FunctionTransaction

internal object CursorToIntMapper : FunctionTransaction<Cursor2, Int> {
    /**
     * toInt keeps only the low 32 bits, so 2147483648 becomes -2147483648.
     */
    override fun invoke(cursor: Cursor2): Int = cursor.getLong(0)!!.toInt()
}
