/*
 * Reads columns 0 to 11 by fixed index and passes them, in the same order, to the supplied
 * twelve-parameter factory. The mapper returns the factory's result unchanged.
 */
package data.queries

import app.db.Cursor2
import app.di.ColumnReader
import app.util2.ChoiceFactory

/** Reads a 12-column row from the cursor and passes its columns to the factory. */
internal class GenericRowMapper(
    private val factory: (kotlin.Long, kotlin.Int, kotlin.String?, kotlin.Int, kotlin.String?, kotlin.Boolean, kotlin.Boolean, kotlin.Long?, kotlin.Long, kotlin.String?, kotlin.Boolean, kotlin.Long?) -> Any?
) : (cursor: Cursor2) -> Any? {
    /**
     * Each column's getter follows the factory's parameter type at that position: nullable getters
     * for the Long? and String? slots, and !! or ColumnReader for the required ones.
     */
    override fun invoke(cursor: Cursor2): Any? {
        val localId = cursor.getLong(0)!!
        val type = ChoiceFactory.checkedLong(localId, cursor, 1).toInt()
        val eid = cursor.getString(2)
        val categoryId = ColumnReader.requireLong(cursor, 3).toInt()
        val categoryName = cursor.getString(4)
        // Boolean slots are true only when the stored value equals 1.
        val quantity = ColumnReader.requireLong(cursor, 5) == 1L
        val deleted = ColumnReader.requireLong(cursor, 6) == 1L
        val hasChat = cursor.getLong(7)
        val latitude = cursor.getLong(8)!!
        val longitude = cursor.getString(9)
        val isReceivedByMessage = ColumnReader.requireLong(cursor, 10) == 1L
        val receivedDate = cursor.getLong(11)
        return factory(localId, type, eid, categoryId, categoryName, quantity, deleted, hasChat, latitude, longitude,isReceivedByMessage, receivedDate)
    }
}
