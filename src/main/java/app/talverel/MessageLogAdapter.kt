/*
 * Adapter for the tracker log list that turns each TrackerLog into a row showing its status name,
 * formatted timestamp and rockstarId. The list can be replaced through swap or the messages
 * property, and each bound row sends clicks to clickListener. Rows are made in onCreateViewHolder
 * and filled in onBindViewHolder.
 */
package app.talverel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import com.melretia.sensa.rma.databinding.ListItemTrackerDebugBinding
import app.model.TrackerLog
import uk.rock7.connect.enums.R7MessageStatus

class MessageLogAdapter(
    messages: List<TrackerLog>,
    val clickListener: (TrackerLog) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter only stores the list and does not notify, so a caller that assigns it directly
     * must call notifyDataSetChanged itself.
     */
    var messages : List<TrackerLog> = messages
        set(value) {
            field = value
        }

    /** Shows the given logs instead of the current ones. */
    fun swap(logs: List<TrackerLog>) {
        messages = logs
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView passes a position from 0 up to getItemCount() minus 1, so the index stays
        // inside the current list.
        val messageLog = messages.get(position) as TrackerLog
        // Matches the stored integer status against each R7MessageStatus ordinal to get a readable
        // name. For example, a status equal to R7MessageStatusPending.ordinal shows
        // "R7MessageStatusPending", and any value that matches no listed ordinal shows "Status
        // unknown".
        val statusLog = when(messageLog.trackerStatus) {
            R7MessageStatus.R7MessageStatusPending.ordinal -> "R7MessageStatusPending"
            R7MessageStatus.R7MessageStatusReceivedByDevice.ordinal -> "R7MessageStatusReceivedByDevice"
            R7MessageStatus.R7MessageStatusQueuedForTransmission.ordinal -> "R7MessageStatusQueuedForTransmission"
            R7MessageStatus.R7MessageStatusTransmitting.ordinal -> "R7MessageStatusTransmitting"
            R7MessageStatus.R7MessageStatusTransmitted.ordinal -> "R7MessageStatusTransmitted"
            R7MessageStatus.R7MessageStatusReceived.ordinal -> "R7MessageStatusReceived"
            R7MessageStatus.R7MessageStatusErrorToolong.ordinal -> "R7MessageStatusErrorToolong"
            R7MessageStatus.R7MessageStatusErrorNoCredit.ordinal -> "R7MessageStatusErrorNoCredit"
            R7MessageStatus.R7MessageStatusErrorCapability.ordinal -> "R7MessageStatusErrorCapability"
            R7MessageStatus.R7MessageStatusError.ordinal -> "R7MessageStatusError"
            else -> {
                "Status unknown"
            }
        }

        // The cast holds because onCreateViewHolder creates only LogViewHolder instances.
        with(holder as LogViewHolder) {
            binding.apply {
                tvMessageType.text = "Message status : ${statusLog}"
                tvMessageDate.text = "Date : ${dateFormat.value.format(messageLog.timestamp.time)}"
                tvMessageStatus.text =  "Message id : ${messageLog.rockstarId}"
                // The listener is set again on each bind, so a recycled row reports the item it
                // shows now.
                itemView.setOnClickListener {
                    clickListener(messageLog)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return LogViewHolder(ListItemTrackerDebugBinding.bind(inflater.inflate(R.layout.list_item_tracker_debug, parent, false)))
    }
}
