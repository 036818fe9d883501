/*
 * Lists trips in a RecyclerView, with one row per TripDTO that shows the trip id and name in two
 * text views and passes row taps to the click listener. onCreateViewHolder inflates the row layout
 * and wraps its two required children in a PanelBinding, and onBindViewHolder fills that binding
 * for a position.
 */
package app.triplist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PanelBinding
import util.ViewBindingHelper
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.rma.R

class TripListAdapter(val trips: List<TripDTO>, val clickListener: (item: TripDTO) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return trips.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = trips[position]
        val listener = clickListener
        // The cast holds because onCreateViewHolder only ever returns a TripViewHolder.
        with((holder as TripViewHolder).binding) {
            (secondView as TextView).text = item.tripid
            (firstView as TextView).text = item.name
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            holder.itemView.setOnClickListener { listener(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_trip, parent, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = R.id.tvTripId
        val tripIdView = ViewBindingHelper.findChildViewById(view, R.id.tvTripId) as TextView?
        if (tripIdView != null) {
            missingId = R.id.tvTripName
            val tripNameView = ViewBindingHelper.findChildViewById(view, R.id.tvTripName) as TextView?
            if (tripNameView != null) {
                val binding = PanelBinding(view as ConstraintLayout, tripIdView, tripNameView)
                return TripViewHolder(binding)
            }
        }
        // This is reached when either lookup returns null, and missingId names the failing view,
        // for example tvTripName when only the name view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
