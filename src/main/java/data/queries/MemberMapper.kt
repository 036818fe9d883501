package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.Member

class MemberMapper(
    private val factory: MemberFactory,
    private val resolver: MemberQueries,
) : (SqlCursor) -> Member {
    /**
     * Column 5 holds the millis that the member adapter decodes into a GregorianCalendar. Every
     * column is read as non-null.
     */
    override operator fun invoke(cursor: SqlCursor) = factory(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getDouble(3)!!,
            cursor.getDouble(4)!!,
            resolver.database.memberAdapter.receivedLocationDateAdapter.decode(cursor.getLong(5)!!),
            cursor.getLong(6)!!.toInt(),
        )
}
