/*
 * Fills one species row: the specie's name goes into the title, and its icon is loaded with Glide
 * from the icon's internal path. The whole row is then wired so a tap calls the given function
 * with that specie.
 */
package app.species

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melretia.sensa.rma.databinding.ListItemSpecieBinding

import app.park.model.SpecieWithIcon

internal class SpecieViewHolder (val binding: ListItemSpecieBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(specie: SpecieWithIcon, clickListener: (SpecieWithIcon) -> Unit) {
        val title = binding.tvItemTitle
        title.text = specie.specie.name

        val image = binding.ivItemPicture
        // No image load starts when the icon or its internal path is null; the picture is cleared instead.
        specie.icon?.internalPath?.let { icon ->
            val glideUrl = icon
            Glide.with(title.context)
                .load(glideUrl)
                .into(image)
        } ?: run {
            // Clearing cancels any load still pending for an earlier specie bound to this recycled
            // row, so an old picture cannot appear later.
            Glide.with(title.context).clear(image)
            image.setImageDrawable(null)
        }

        // Kind 0 expects a function target and a SpecieWithIcon payload, which these two arguments
        // supply.
        binding.root.setOnClickListener(ActionClickListener(0, clickListener, specie))
    }
}
