/*
 * Decodes one metadata row by position and hands the twelve values to the factory. It narrows
 * integer columns to Int and turns 0/1 columns into Boolean.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function12

class SelectAllMetadataMapper<out T : Any>(val factory: Function12<Long,Int,Int,String,String,
        Boolean,Long?,Long?,String?,String?,String?,Boolean?,T>)
    : (SqlCursor) -> T {

    override fun invoke(cursor: SqlCursor): T {
        val id = cursor.getLong(0)
        // Column 5 is true only when it holds 1, so 0 or 2 give false and a null throws through
        // !!. Column 11 keeps null instead, so isNew is null rather than false when that column is
        // empty.
        return factory.invoke(
            id!!,
            cursor.getLong(1)!!.toInt(),
            cursor.getLong(2)!!.toInt(),
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getLong(11)?.let { it ==1L })
    }
}
