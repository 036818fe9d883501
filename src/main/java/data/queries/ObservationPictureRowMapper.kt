/*
 * Turns one cursor row into T by reading seven columns by position, 0 to 6, and handing them to
 * transform in the same order.
 */
package data.queries

public class ObservationPictureRowMapper<out T : Any>(
    private val transform: (Long, Long, String, Boolean, String?, Int, String) -> T,
) : (com.squareup.sqldelight.db.SqlCursor) -> T {
    public override operator fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): T {
        // A null in any column except 4 throws at its !! before transform is called.
        val localId = cursor.getLong(0)!!
        val pictureId = cursor.getLong(1)!!
        val senderId = cursor.getString(2)!!
        // Stored as 0/1 in the database
        val isUploaded = cursor.getLong(3)!! == 1L
        val absolutePath = cursor.getString(4)
        val categoryId = cursor.getLong(5)!!.toInt()
        val eid = cursor.getString(6)!!

        return transform(
            localId,
            pictureId,
            senderId,
            isUploaded,
            absolutePath,
            categoryId,
            eid
        )
    }
}
