/*
 * Holds the bound views of one message row for a RecyclerView, along with a timestamp formatter
 * for that row.
 */
package app.messagedebug

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageLeftBinding
import java.text.SimpleDateFormat

/**
 * ViewHolder for a text message view.
 */
class MessageViewHolder(val binding: MessageLeftBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built on first access, once per holder, using the default locale and 24-hour time.
     */
    val dateFormat: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }

    companion object {
        /**
         * Rows of this holder use view type 0.
         */
        const val viewType = 0
    }
}
