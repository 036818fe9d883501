/*
 * Appends each log line from rockConnectImpl's tracker logs to tvTrackerLogs while the fragment is
 * at least started, keeping all earlier text.
 */
package app.rockstar.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment

suspend fun RockstarConnectFragment.observeRockstarLog() {
    // append each tracker log line to the log view
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        rockConnectImpl.trackerLogs.collect { log ->
            with(binding!!) {
                // For example, current text "a" and log "b" give "a \r\n-- b".
                tvTrackerLogs.text = "${tvTrackerLogs.text} \r\n-- $log"
            }
        }
    }
}
