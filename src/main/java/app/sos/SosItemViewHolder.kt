/*
 * Wraps a MessageLeftBinding as a list item holder whose item view is the binding root, with view
 * type 0.
 */
package app.sos

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding

class SosItemViewHolder(
    val binding: MessageLeftBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType: Int = 0
    }
}
