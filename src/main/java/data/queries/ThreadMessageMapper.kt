/*
 * Maps a cursor row to an Attachment through AttachmentFactory, reading all seven columns as
 * non-null.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.PendingObservationPictureRow as Attachment

class ThreadMessageMapper(
    private val factory: AttachmentFactory,
) : (SqlCursor) -> Attachment {
    /**
     * Column 3 is true only when it holds exactly 1, and column 5 is truncated to Int.
     */
    override operator fun invoke(cursor: SqlCursor) = factory(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getLong(3)!! == 1L,
            cursor.getString(4)!!,
            cursor.getLong(5)!!.toInt(),
            cursor.getString(6)!!,
        )
}
