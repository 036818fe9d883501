/*
 * Shows ObservationUser items in a RecyclerView, choosing a layout per item from its opened flag.
 * Opened items get the right-hand binding with a formatted status line; others get the left-hand
 * binding with sender, receive time and optional reply and location targets that call the
 * constructor callbacks with the bound item.
 */
package app.sos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding
import app.databinding.MessageRightBinding
import app.model.ObservationUser
import messages.MessageFormatter

class SosMessageAdapter(
    private val clickListener: (ObservationUser) -> Unit,
    private val locationClickListener: (ObservationUser) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ObservationUser> = ArrayList()

    override fun getItemCount() = items.size

    /**
     * Returns 1 for opened items and 0 otherwise; onCreateViewHolder maps 1 to the right-hand
     * layout and any other value to the left-hand one.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].opened -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when {
            viewType == 1 -> {
                val binding =
                    MessageRightBinding.inflate(LayoutInflater.from(parent.context), parent)
                LinearItemViewHolder(binding)
            }
            else -> {
                val binding =
                    MessageLeftBinding.inflate(LayoutInflater.from(parent.context), parent)
                SosItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder class, set by view type, decides which binding's fields are filled.
        if (holder is LinearItemViewHolder) {
            val item = items[position]
            val context = holder.itemView.context

            with(holder.binding) {
                (detailView as TextView).text = MessageFormatter.formatStatus(
                    context,
                    item.type, item.sendDate.time, item.registered, item.initiatedByMe
                )

                contentView.text = item.eid
            }

        } else if (holder is SosItemViewHolder) {
            val item = items[position]
            val context = holder.itemView.context

            with(holder.binding) {

                detailView.text = MessageFormatter.formatReceivedOn(context, item.sendDate.time)

                // Own messages hide the panel with INVISIBLE, so it still takes up its space.
                clickPanel.apply {
                    if (item.initiatedByMe) {
                        visibility = View.INVISIBLE
                    } else {
                        visibility = View.VISIBLE
                        // The lambda captures this position's item, so rebinding a recycled holder
                        // replaces it.
                        setOnClickListener { clickListener(item) }
                    }
                }

                senderView.text = item.getDisplayName()
                contentView.text = item.eid

                ivMessageLocation.apply {
                    // shown only when "rma" differs from "tma" and the item's ref is not 2
                    if ("rma" != "tma" && item.ref != 2) {
                        visibility = View.VISIBLE
                        setOnClickListener { locationClickListener(item) }
                    } else {
                        // Clearing the listener keeps a recycled holder from calling back with an
                        // earlier item.
                        visibility = View.GONE
                        setOnClickListener(null)
                    }
                }
            }
        }
    }
}
