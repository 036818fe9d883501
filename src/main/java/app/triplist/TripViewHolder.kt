/*
 * Wraps a row's PanelBinding and uses its constraint layout root as the item view.
 */
package app.triplist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PanelBinding

class TripViewHolder(val binding: PanelBinding) : RecyclerView.ViewHolder(binding.asConstraintLayout()) {

    companion object {
        @JvmField
        val TYPE = 0
    }
}
