/*
 * Shows a dark-themed "Log" dialog for each message the fragment's view model emits on its events
 * flow, naming the message type from MessageLookup.TYPE_NAMES.
 */
package app.talverel

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.messagedebug.MessageLookup
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.talverel.TalveRelFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun DialogLauncherCoroutine(fragment: TalveRelFragment) {
    // Collection starts when the fragment reaches CREATED, stops below it, and this call suspends
    // until the lifecycle is destroyed.
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        fragment.viewModel.value.events.collectLatest { message ->
            AlertDialog.Builder(fragment.requireContext(), R.style.AppTheme_Dark_Dialog)
                .setMessage("Message type : ${MessageLookup.TYPE_NAMES[message?.type]}")
                .setTitle("Log")
                .setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
        }
    }
}
