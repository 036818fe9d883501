/*
 * Shows a conversation in a RecyclerView, using a right-side sent layout or a left-side received
 * layout for each row based on its isMe flag. getItemViewType and onCreateViewHolder share the
 * codes 1 for sent and 0 for received, and onBindViewHolder picks the binding by holder class.
 * Callers replace chats and then notify the adapter, and taps on unread received rows go to the
 * read handler.
 */
package db

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding
import app.databinding.MessageRightBinding
import app.model.ObservationChatRow
import messages.MessageFormatter

class ChatAdapter(
    d: ChatReadHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by the collector, and nothing here notifies the RecyclerView, so callers
     * must notify it after assigning.
     */
    var chats: List<ObservationChatRow> = ArrayList()

    val clickListener: (ObservationChatRow) -> Unit = d

    override fun getItemCount() = chats.size

    override fun getItemViewType(position: Int): Int {
        val chat = chats[position]
        // Must match the viewType check in onCreateViewHolder and
        // ReceivedViewHolder.VIEW_TYPE_RECEIVED.
        return if (chat.isMe) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SentViewHolder) {
            val item = chats[position]
            val context = holder.itemView.context
            val binding = holder.binding
            (binding.detailView as TextView).text =
                MessageFormatter.formatStatus(
                    context,
                    item.transmissionType,
                    item.sendDate.time,
                    item.isDelivered,
                    item.isRead
                )
            binding.contentView.text = item.content
            return
        }
        if (holder is ReceivedViewHolder) {
            bindReceivedViewHolder(holder, position)
        }
    }


    private fun bindReceivedViewHolder(
        holder: ReceivedViewHolder,
        position: Int
    ) {
        val clickHandler = clickListener
        val item = chats[position]
        val context = holder.itemView.context
        val binding = holder.binding
        binding.detailView.text =
            MessageFormatter.formatReceivedOn(context, item.sendDate.time)
        // Unread messages can be tapped to mark them as read
        if (!item.isRead) {
            binding.clickPanel.visibility = View.VISIBLE
            // The listener captures this row's item, and each bind sets a fresh one, so a recycled
            // holder never marks an older row. Read rows hide the panel with INVISIBLE, which
            // keeps its space in the layout.
            binding.clickPanel.setOnClickListener { clickHandler(item) }
        } else {
            binding.clickPanel.visibility = View.INVISIBLE
        }
        // With firstName "Ann" and no lastName this gives "Ann " with a trailing space, and a null
        // firstName gives "Unknown" whatever lastName holds.
        binding.senderView.text = item.firstName?.let {
            "$it ${item.lastName ?: ""}"
        } ?: "Unknown"
        binding.contentView.text = item.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            SentViewHolder(
                MessageRightBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ReceivedViewHolder(
                MessageLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
