/*
 * Lists message log entries in a RecyclerView, one card per entry showing type, received date,
 * status and content, and passes taps to clickListener. messages is public and mutable:
 * observeMessages swaps it and then calls notifyDataSetChanged, and any other replacement needs
 * the same call to refresh the list. Item views are bound by hand into MessageLeftBinding, and a
 * missing view aborts with an exception that names its resource id.
 */
package app.messagedebug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding
import app.model.MessageLog
import util.ViewBindingHelper
import com.melretia.sensa.rma.R

class MessageAdapter(
    var messages: List<MessageLog>,
    private val clickListener: (MessageLog) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_message_debug, parent, false)
        // Remember the id being looked up so a missing view can be reported by name
        var missingId = R.id.guideline
        // The first view not found leaves its id in missingId for the exception below.
        val guideline = ViewBindingHelper.findChildViewById(view, R.id.guideline) as Guideline?
        if (guideline != null) {
            missingId = R.id.tvMessageDate
            val contentView = ViewBindingHelper.findChildViewById(view, R.id.tvMessageDate) as TextView?
            if (contentView != null) {
                missingId = R.id.tvMessageMetadata
                val detailView = ViewBindingHelper.findChildViewById(view, R.id.tvMessageMetadata) as TextView?
                if (detailView != null) {
                    missingId = R.id.tvMessageStatus
                    val senderView = ViewBindingHelper.findChildViewById(view, R.id.tvMessageStatus) as TextView?
                    if (senderView != null) {
                        missingId = R.id.tvMessageType
                        val clickPanel = ViewBindingHelper.findChildViewById(view, R.id.tvMessageType) as TextView?
                        if (clickPanel != null) {
                            // Binding names differ from the ids: contentView holds the date,
                            // detailView the metadata, senderView the status and clickPanel the
                            // type.
                            val binding = MessageLeftBinding(
                                view as CardView,
                                guideline,
                                contentView,
                                detailView,
                                senderView,
                                clickPanel
                            )
                            return MessageViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        val messageHolder = holder as MessageViewHolder
        val message = messages[position]
        val binding = messageHolder.binding

        (binding.clickPanel as TextView).text = "Type : ${MessageLookup.TYPE_NAMES[message.type]}"
        binding.contentView.text =
            "Date : ${messageHolder.dateFormat.value.format(message.receivedDate.time)}"
        val status = message.transmissionType
        // An unknown status prints its raw number, for example 2 gives "UNKNOWN STATUS : 2"; an
        // unknown type has no fallback, so its line reads "Type : null".
        binding.senderView.text =
            "Status : ${MessageLookup.STATUS_NAMES[status] ?: "UNKNOWN STATUS : $status"}"
        binding.detailView.text = "${message.content}"

        // Each bind sets a new listener, so a recycled card reports the message it now shows.
        holder.itemView.setOnClickListener { clickListener(message) }
    }
}
