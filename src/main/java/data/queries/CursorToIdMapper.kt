/*
 * Returns column 0 of a Cursor2 row as a Long, and throws if it is null.
 */
package data.queries

import fc.Cursor2
import unnamed.FunctionTransaction

internal object CursorToIdMapper : FunctionTransaction<Cursor2, Long> {
    override fun invoke(cursor: Cursor2) = cursor.getLong(0)!!
}
