/*
 * Shows the conversation list: each row has the conversation's name on the first line and, below
 * it, its last message content and send time. ListAdapter diffs each new list with the given
 * callback, and every bound row passes its conversation to onClick when tapped.
 */
package conversationlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.SelectAllByTypeWithLastMessage
import messages.MessageFormatter

/**
 * The SOS conversations: each row shows the conversation's name and its last message with its
 * date. Tapping a row passes it to [onClick].
 */
class ConversationAdapter(
    private val onClick: (SelectAllByTypeWithLastMessage) -> Unit,
    diffCallback: DiffUtil.ItemCallback<SelectAllByTypeWithLastMessage>,
) : ListAdapter<SelectAllByTypeWithLastMessage, ConversationAdapter.ViewHolder>(diffCallback) {

    class ViewHolder(val view: ViewGroup) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val lastMessage: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false) as ViewGroup
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conversation = getItem(position)
        holder.name.text = conversation.name
        val date = conversation.sendDate?.let { MessageFormatter.formatTime(it.time) }
        // Missing parts are dropped before joining. Content "Hi" with no date shows just "Hi",
        // both parts show on two lines, and neither shows empty text.
        holder.lastMessage.text = listOfNotNull(conversation.content, date).joinToString("\n")
        // The listener is replaced on every bind, so a recycled row reports the conversation it
        // now shows.
        holder.view.setOnClickListener { onClick(conversation) }
    }
}
