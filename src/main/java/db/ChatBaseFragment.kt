package db

import app.di.InjectedFragment
import chat.ChatObservationFragmentInjector
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

/** Base of ChatObservationFragment: injects it through the app's component. */
abstract class ChatBaseFragment : InjectedFragment() {
    override fun inject() =
        (appComponent as ChatObservationFragmentInjector).injectChatObservationFragment(this as ChatObservationFragment)
}
