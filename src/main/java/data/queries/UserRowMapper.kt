/*
 * Maps one cursor row of sixteen columns to a User through UserRowFactory, in column order.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.User

class UserRowMapper(
    private val factory: UserRowFactory,
) : (SqlCursor) -> User {
    /**
     * Columns 9, 14 and 15 may be NULL. Columns 10 to 13 are true only when they hold exactly 1,
     * and columns 5 and 8 are narrowed to Int.
     */
    override operator fun invoke(cursor: SqlCursor): User = factory(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4)!!,
        cursor.getLong(5)!!.toInt(),
        cursor.getDouble(6)!!,
        cursor.getDouble(7)!!,
        cursor.getLong(8)!!.toInt(),
        cursor.getString(9),
        cursor.getLong(10)!! == 1L,
        cursor.getLong(11)!! == 1L,
        cursor.getLong(12)!! == 1L,
        cursor.getLong(13)!! == 1L,
        cursor.getString(14),
        cursor.getLong(15),
    )
}
