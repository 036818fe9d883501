/*
 * After a full data change, scrolls the fragment's message list to its last row.
 */
package db

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

class ScrollToBottomObserver(
    val adapter: ChatAdapter,
    val fragment: ChatObservationFragment
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // A list with a single row is not scrolled.
        if (adapter.itemCount > 1) {
            fragment.binding!!.messageList.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
