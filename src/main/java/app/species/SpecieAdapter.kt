/*
 * Fills a RecyclerView with species rows. Each row is inflated from list_item_specie, wrapped in a
 * SpecieViewHolder, and bound to the specie at its position along with one click function shared
 * by all rows.
 */
package app.species

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melretia.sensa.rma.R
import com.melretia.sensa.rma.databinding.ListItemSpecieBinding

import app.park.model.SpecieWithIcon

internal class SpecieAdapter (
    species: ArrayList<SpecieWithIcon>,
    clickListener: SpecieClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is a var so the list can be swapped out; nothing here notifies the RecyclerView, so
     * whoever replaces it must call a notify method.
     */
    var species: List<SpecieWithIcon> = species
    val clickListener: (SpecieWithIcon) -> Unit = clickListener

    override fun getItemCount(): Int = species.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: SpecieViewHolder = holder as SpecieViewHolder
        val specie = species[position]
        viewHolder.bind(specie, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Pass false for attachToRoot, since the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.list_item_specie, parent, false)

        val itemBinding = ListItemSpecieBinding.bind(itemView)

        return SpecieViewHolder(itemBinding)
    }
}
