package debug

import com.melretia.sensa.ui.profile.debug.MessageDebugFragment

/** Injects MessageDebugFragment; the app's component (app.di) implements it. */
interface MessageDebugFragmentInjector {
    fun injectMessageDebugFragment(messageDebugFragment: MessageDebugFragment)
}
