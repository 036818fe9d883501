package conversation

import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment

/** Injects ConversationListFragment; the app's component (app.di) implements it. */
interface ConversationListFragmentInjector {
    fun injectConversationListFragment(conversationListFragment: ConversationListFragment)
}
