/*
 * Turns one twenty-seven-column query row into an OpenAlertRow. Each column is read by position
 * and converted where needed, and the values are passed in the same order to the injected factory.
 * The two date columns are decoded by adapters reached through the MessageQueries' database.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.OpenAlertRow

/**
 * The factory's parameter order must match the SELECT's column order. A NULL in any column read
 * with !! (0, 1, 3–5, 9–17) throws NullPointerException, and toInt keeps only the low 32 bits.
 */
class OpenAlertRowMapper(
    private val factory: OpenAlertRowFactory,
    private val database: MessageQueries,
) : (SqlCursor) -> OpenAlertRow {
    /**
     * Twenty-seven columns in fixed order. A NULL in column 26 yields a null flag, not false;
     * columns 4 and 5 are plain 0/1 flags. Columns 14 and 15 are decoded dates; 2, 6–8 and 18–25
     * may be NULL.
     */
    override operator fun invoke(cursor: SqlCursor): OpenAlertRow = factory(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6),
            cursor.getDouble(7),
            cursor.getLong(8),
            cursor.getLong(9)!!,
            cursor.getLong(10)!!.toInt(),
            cursor.getString(11)!!,
            cursor.getLong(12)!!.toInt(),
            cursor.getLong(13)!!.toInt(),
            database.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(14)!!),
            database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(15)!!),
            cursor.getDouble(16)!!,
            cursor.getDouble(17)!!,
            cursor.getLong(18),
            cursor.getString(19),
            cursor.getLong(20),
            cursor.getLong(21),
            cursor.getLong(22),
            cursor.getString(23),
            cursor.getString(24),
            cursor.getString(25),
            cursor.getLong(26)?.equals(1L),
        )
}
