/*
 * Keeps the SOS message list scrolled to its newest item whenever the adapter reports a full data
 * change.
 */
package app.sos

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.ui.protect.sos.SosFragment

class SosAdapterDataObserver(
    private val adapter: SosMessageAdapter,
    private val fragment: SosFragment
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        // 当消息项大于1时
        if (this.adapter.getItemCount() > 1) {
            // With 5 items this scrolls to index 4. With zero or one item, nothing scrolls.
            val positionStart = this.adapter.getItemCount() - 1
            fragment.binding!!.messageList.scrollToPosition(positionStart)
        }
    }

}
