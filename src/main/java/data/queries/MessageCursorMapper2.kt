/*
 * Reads a 33-column joined row into an argument array and hands it to a vararg factory, so that
 * factory must accept 33 values in this column order. Integer flags become booleans by comparing
 * with 1, date and recipient columns go through the owner's adapters, and columns read without
 * `!!` stay nullable.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

class MessageCursorMapper2(
    val expenseFactory: FunctionN<Any>,
    owner: MessageQueries,
) : (SqlCursor) -> Any {
  val owner: MessageQueries = owner

  override operator fun invoke(cursor: SqlCursor): Any {
    // `arrayOfNulls` starts every slot as null; each slot is filled from the column with the same
    // index, so an index left unassigned would reach the factory as null.
    return expenseFactory(
        *arrayOfNulls<Any?>(33).apply {
            this[0] = cursor.getLong(0)!!

            // Flag column: a stored 1 gives true, and any other number gives false.
            this[1] = cursor.getLong(1)!! == 1L

            this[2] = cursor.getString(2)

            this[3] = cursor.getLong(3)!! == 1L

            this[4] = cursor.getLong(4)!! == 1L

            this[5] = cursor.getLong(5)!!

            // `toInt` keeps only the low 32 bits, so a stored value above `Int.MAX_VALUE` wraps to
            // a negative number.
            this[6] = cursor.getLong(6)!!.toInt()

            this[7] = cursor.getString(7)!!

            this[8] = cursor.getLong(8)!!.toInt()

            this[9] = cursor.getLong(9)!!.toInt()

            this[10] = owner.database.iconDao.creationDateAdapter.decode(
                cursor.getLong(10)!!,
            )

            this[11] = owner.database.iconDao.sendDateAdapter.decode(
                cursor.getLong(11)!!,
            )

            this[12] = cursor.getDouble(12)!!

            this[13] = cursor.getDouble(13)!!

            // Columns 14 to 17 may be NULL and arrive as null instead of throwing.
            this[14] = cursor.getLong(14)

            this[15] = cursor.getString(15)

            this[16] = cursor.getLong(16)

            this[17] = cursor.getLong(17)

            this[18] = cursor.getLong(18)!!

            this[19] = cursor.getString(19)!!

            this[20] = owner.database.conversationDao.recipientAdapter.decode(
                cursor.getString(20)!!,
            )

            this[21] = cursor.getLong(21)!!.toInt()

            this[22] = cursor.getLong(22)!! == 1L

            this[23] = cursor.getLong(23)!! == 1L

            this[24] = cursor.getLong(24)!! == 1L

            this[25] = cursor.getString(25)!!

            this[26] = cursor.getString(26)

            this[27] = cursor.getString(27)

            this[28] = cursor.getString(28)

            this[29] = cursor.getDouble(29)

            this[30] = cursor.getDouble(30)

            // Decoding runs only when column 31 is not NULL, so a missing date stays null and
            // never reaches the adapter.
            this[31] = cursor.getLong(31)?.let { value ->
                owner.database.memberDao.receivedLocationDateAdapter.decode(value)
            }

            // A NULL stays null; otherwise the Long is narrowed to Int.
            this[32] = cursor.getLong(32)?.toInt()
        },
    )
  }
}
