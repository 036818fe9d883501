/*
 * Handles a click in the mode the caller passes in. MODE_STOP stops RockstarService. Any other
 * value toggles the log view and buttonThree together and switches buttonFour's label between show
 * and hide.
 */
package app.rockstar.ui

import android.content.Intent
import android.view.View
import com.melretia.sensa.rma.R
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment

class TrackerLogsClickListener(
    private val fragment: RockstarConnectFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            MODE_STOP -> {
                val context = fragment.requireContext()
                context.stopService(
                    Intent(
                        context,
                        RockstarService::class.java
                    )
                )
            }
            else -> {
                with(fragment.binding!!) {
                    // Only VISIBLE counts as shown, so a log view that is INVISIBLE or GONE is
                    // made visible.
                    if (tvTrackerLogs.visibility == View.VISIBLE) {
                        tvTrackerLogs.visibility = View.GONE
                        buttonThree.visibility = View.GONE
                        buttonFour.text = fragment.getString(R.string.action_show_tracker_logs)
                    } else {
                        tvTrackerLogs.visibility = View.VISIBLE
                        buttonThree.visibility = View.VISIBLE
                        buttonFour.text = fragment.getString(R.string.action_hide_tracker_logs)
                    }
                }
            }
        }
    }

    companion object {
        const val MODE_STOP = 0
        /**
         * Any mode other than MODE_STOP takes the toggle branch, not only this value.
         */
        const val MODE_HIDE_LOGS = 1
    }
}
