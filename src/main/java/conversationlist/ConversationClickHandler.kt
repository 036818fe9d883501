/*
 * Navigates from a tapped conversation to its SOS chat, passing the conversation's eid to the
 * destination.
 */
package conversationlist

import app.model.SelectAllByTypeWithLastMessage
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment
import protect.ProtectToSosDirections

/** A tapped conversation opens its SOS chat. */
class ConversationClickHandler(private val fragment: ConversationListFragment) : (SelectAllByTypeWithLastMessage) -> Unit {
    /**
     * Throws if the fragment is detached or is hosted by another activity.
     */
    override fun invoke(conversation: SelectAllByTypeWithLastMessage) {
        (fragment.requireActivity() as MainActivity).getNavController()
            .navigate(ProtectToSosDirections(conversation.eid))
    }
}
