/*
 * Marks a tapped chat row read through the fragment's view model, passing 0 when the row has no
 * remoteId.
 */
package db

import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import app.model.ObservationChatRow

class ChatReadHandler(val fragment: ChatObservationFragment) : (ObservationChatRow) -> Unit {
    override fun invoke(chat: ObservationChatRow) {
        fragment.viewModel.setRead(
            chat.localId,
            chat.remoteId ?: 0L,
            chat.eid
        )
    }
}
