/*
 * RecyclerView adapter that shows open alert rows as cards and reports a tap on a row to the
 * caller. onCreateViewHolder inflates list_item_alert, looks up its four child views and wraps
 * them in a MessageRightBinding held by an AlertViewHolder. onBindViewHolder fills that binding
 * from the row at the position: title, formatted send date, a solved marker, and an icon loaded
 * through Glide. A tap is turned into NavigationTarget.AlertDetail and passed to the constructor's
 * callback. The alerts field can be reassigned from outside, and the caller must then notify the
 * adapter of the change.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretia.sensa.rma.R
import app.databinding.MessageRightBinding
import app.model.OpenAlertRow
import com.melretia.sensa.ui.protect.alert.list.NavigationTarget
import util.ViewBindingHelper

class AlertListAdapter(
    alerts: List<OpenAlertRow>,
    clickListener: (NavigationTarget) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by callers, for example AlertListUpdateCoroutine, which then calls
     * notifyDataSetChanged.
     */
    var alerts: List<OpenAlertRow> = alerts
    /**
     * Adapts the constructor's NavigationTarget callback so that the bind code can pass the bare
     * row.
     */
    val clickListener: (OpenAlertRow) -> Unit = { clickListener(NavigationTarget.AlertDetail(it)) }

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an AlertViewHolder.
        val holder = viewHolder as AlertViewHolder

        val alert = alerts[position]
        val binding = holder.binding
        binding.run {
            tvAlertTitle.text = alert.title
            tvAlertDate.setText(holder.dateFormat.format(alert.sendDate.time))


            // INVISIBLE rather than GONE, so unsolved rows keep the marker's space and the layout
            // stays aligned.
            tvAlertSolved.setVisibility(
                when (alert.solved) {
                    true -> View.VISIBLE
                    false -> View.INVISIBLE
                }

            )
            Glide.with(ivAlertIcon.getContext())
                .load((alert.internalPath ?: ""))
                .centerInside()
                .into(ivAlertIcon)
        }

        // Set again on every bind because holders are recycled, so the lambda captures the row
        // that is shown now.
        holder.itemView.setOnClickListener { clickListener(alert) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies the layout params.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alert, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.ivAlertIcon
        val ivAlertIcon = ViewBindingHelper.findChildViewById(view, R.id.ivAlertIcon) as ImageView?
        if (ivAlertIcon != null) {
            missingId = R.id.tvAlertDate
            val tvAlertDate = ViewBindingHelper.findChildViewById(view, R.id.tvAlertDate) as TextView?
            if (tvAlertDate != null) {
                missingId = R.id.tvAlertSolved
                val tvAlertSolved = ViewBindingHelper.findChildViewById(view, R.id.tvAlertSolved) as TextView?
                if (tvAlertSolved != null) {
                    missingId = R.id.tvAlertTitle
                    val tvAlertTitle = ViewBindingHelper.findChildViewById(view, R.id.tvAlertTitle) as TextView?
                    if (tvAlertTitle != null) {
                        // Requires the root of list_item_alert to be a CardView, otherwise this
                        // cast throws ClassCastException.
                        val binding = MessageRightBinding(view as CardView, ivAlertIcon, tvAlertDate, tvAlertSolved, tvAlertTitle)
                        return AlertViewHolder(binding)
                    }
                }
            }
        }
        // missingId names the first view that was not found. For example, if tvAlertDate is
        // absent, the message names tvAlertDate even if later views are also absent.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
