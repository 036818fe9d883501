/*
 * Passes the eight ObservationMessage values, in table order from localId to ref, unchanged to the
 * ObservationMessage constructor. Any decoding happens before this call.
 */
package data.queries

import app.model.ObservationMessage

internal object ObservationMessageFactory : (
    kotlin.Long, kotlin.Int, kotlin.String?, kotlin.Int, kotlin.String?, kotlin.Boolean, kotlin.Boolean, kotlin.Long?
) -> ObservationMessage {
    override fun invoke(localId: kotlin.Long, categoryId: kotlin.Int, categoryName: kotlin.String?, quantity: kotlin.Int, description: kotlin.String?, deleted: kotlin.Boolean, hasChat: kotlin.Boolean, ref: kotlin.Long?)
            = ObservationMessage(localId, categoryId, categoryName, quantity, description, deleted, hasChat, ref)
}
