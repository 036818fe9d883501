/*
 * Builds a Conversation from eight decoded column values, passed in the order received.
 * RecipientRowMapper reads these values from a cursor row.
 */
package data.queries

import app.model.Conversation
import kotlin.jvm.internal.Lambda

object ContactFactory : Lambda<Conversation>(8),
		(Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String) -> Conversation {
	override operator fun invoke(
		id: Long,
		eid: String,
		recipient: Set<String>,
		broadcast: Int,
		subscribe: Boolean,
		isGroup: Boolean,
		disabled: Boolean,
		name: String
	) = Conversation(
		id,
		eid,
		recipient,
		broadcast,
		subscribe,
		isGroup,
		disabled,
		name
	)
}
