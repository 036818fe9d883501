/*
 * Holds the right-side message binding for the user's own rows, rooted at leftPanel.
 */
package db

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageRightBinding

class SentViewHolder(val binding: MessageRightBinding) :
    RecyclerView.ViewHolder(binding.leftPanel as LinearLayout)
