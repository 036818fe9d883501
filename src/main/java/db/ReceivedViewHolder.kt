/*
 * Holds the left-side message binding for incoming rows, rooted at its container, with view type 0
 * marking this kind.
 */
package db

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding

class ReceivedViewHolder(val binding: MessageLeftBinding) :
    RecyclerView.ViewHolder(binding.container) {
            companion object{
                const val VIEW_TYPE_RECEIVED = 0
            }
}
