/*
 * Builds a TrafficMessage from six values in parameter order. TrafficMessageMapper feeds it cursor
 * columns 0 to 5, with the last converted to a Boolean.
 */
package data.queries

import app.model.TrafficMessage

object TrafficMessageFactory : (Long, Long, Long, Double, Double, Boolean) -> TrafficMessage {
    override operator fun invoke(
        local_id: Long,
        msg_id: Long,
        received_date: Long,
        text: Double,
        subject: Double,
        is_msg: Boolean,
    ): TrafficMessage {
        return TrafficMessage(
            local_id,
            msg_id,
            received_date,
            text,
            subject,
            is_msg,
        )
    }
}
