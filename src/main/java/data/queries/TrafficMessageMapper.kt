/*
 * Reads six non-null columns from a cursor row into locals and hands them to TrafficMessageFactory
 * in the same order.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.TrafficMessage

class TrafficMessageMapper(
    private val factory: TrafficMessageFactory,
) : (SqlCursor) -> TrafficMessage {
    override operator fun invoke(cursor: SqlCursor): TrafficMessage {
        val local_id = cursor.getLong(0)!!
        val trafficRef = cursor.getLong(1)!!
        val metadataId = cursor.getLong(2)!!
        val latitude = cursor.getDouble(3)!!
        val longitude = cursor.getDouble(4)!!
        // Only exactly 1 yields true, so 0 or a value such as 2 yields false.
        val isReceivedByMessage = cursor.getLong(5)!! == 1L
        return factory(
            local_id,
            trafficRef,
            metadataId,
            latitude,
            longitude,
            isReceivedByMessage
        )
    }
}
