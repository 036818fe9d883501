package conversationlist

import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment
import conversation.ConversationListFragmentInjector

/** Base of ConversationListFragment: injects it through the app's component. */
abstract class ConversationListFragmentBase : InjectedFragment() {
    override fun inject() =
        (appComponent as ConversationListFragmentInjector).injectConversationListFragment(this as ConversationListFragment)
}
