/*
 * Wraps the seven values from CursorToDetailMapper into a Metadata2 by position. Reordering status
 * and transmissionType, or name and description, would still compile but would silently swap those
 * fields.
 */
package data.queries

import app.model.Metadata2

internal object DetailFactory : (Long, Int, Int, String, String, Boolean, Long?) -> Metadata2 {
    override fun invoke(remoteId: Long, status: Int, transmissionType: Int, name: String, description: String, isStation: Boolean, timestamp: Long?) = Metadata2(
            remoteId,
            status,
            transmissionType,
            name,
            description,
            isStation,
            timestamp
    )
}
