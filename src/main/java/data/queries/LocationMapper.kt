package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.TrafficMessage

class LocationMapper(
    private val factory: LocationFactory,
) : (SqlCursor) -> TrafficMessage {
    override operator fun invoke(cursor: SqlCursor): TrafficMessage {
        // All six columns are read as non-null, so a NULL in any of them throws.
        val local_id = cursor.getLong(0)!!
        val msg_id = cursor.getLong(1)!!
        val received_date = cursor.getLong(2)!!
        val text = cursor.getDouble(3)!!
        val subject = cursor.getDouble(4)!!
        // Column 5 is a 0/1 integer; any value other than 1 reads as false.
        val is_msg = cursor.getLong(5)!! == 1L
        return factory(
            local_id,
            msg_id,
            received_date,
            text,
            subject,
            is_msg
        )
    }
}
