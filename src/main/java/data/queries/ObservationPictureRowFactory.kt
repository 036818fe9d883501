/*
 * Builds an ObservationPictureRow from seven values in parameter order. Only pa_display_name may
 * be null, and is_msg arrives already converted to a Boolean.
 */
package data.queries

import app.model.ObservationPictureRow

object ObservationPictureRowFactory : (Long, Long, String, Boolean, String?, Int, String) -> ObservationPictureRow {
    override operator fun invoke(
        local_id: Long,
        msg_id: Long,
        senderId: String,
        is_msg: Boolean,
        pa_display_name: String?,
        visibility: Int,
        eid: String,
    ): ObservationPictureRow {
        return ObservationPictureRow(
            local_id,
            msg_id,
            senderId,
            is_msg,
            pa_display_name,
            visibility,
            eid,
        )
    }
}
