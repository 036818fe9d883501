/*
 * Row holder for the tracker log list, holding the item binding and a date formatter used when
 * rows are bound.
 */
package app.talverel

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.databinding.ListItemTrackerDebugBinding
import java.text.SimpleDateFormat

class LogViewHolder(val binding: ListItemTrackerDebugBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Built on first use, then reused for every row this holder shows.
     */
    val dateFormat = lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
}
