/*
 * Matches conversation rows across list updates: identity by localId, content by equals.
 */
package conversationlist

import androidx.recyclerview.widget.DiffUtil
import app.model.SelectAllByTypeWithLastMessage

/** Conversations are the same item when their local ids match. */
object ConversationCallbacks : DiffUtil.ItemCallback<SelectAllByTypeWithLastMessage>() {
    override fun areItemsTheSame(oldItem: SelectAllByTypeWithLastMessage, newItem: SelectAllByTypeWithLastMessage) =
        oldItem.localId == newItem.localId

    /**
     * A changed last message under the same localId rebinds that row in place.
     */
    override fun areContentsTheSame(oldItem: SelectAllByTypeWithLastMessage, newItem: SelectAllByTypeWithLastMessage) =
        oldItem == newItem
}
