package chat

import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

/** Injects ChatObservationFragment; the app's component (app.di) implements it. */
interface ChatObservationFragmentInjector {
    fun injectChatObservationFragment(chatObservationFragment: ChatObservationFragment)
}
