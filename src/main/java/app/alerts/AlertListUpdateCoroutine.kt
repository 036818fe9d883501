/*
 * Pushes each new alert list into the adapter of the fragment's RecyclerView, redraws every row
 * and logs the list size. The safe casts make it do nothing when the binding, the list or the
 * adapter is absent.
 */
package app.alerts

import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import app.model.OpenAlertRow
import logging.AppLogger
import androidx.recyclerview.widget.RecyclerView

class AlertListUpdateCoroutine(
    val fragment: AlertListFragment,
) : suspend (List<OpenAlertRow>) -> Unit {
    override suspend fun invoke(alerts: List<OpenAlertRow>) {

        ((fragment.binding?.list as RecyclerView?)?.adapter as AlertListAdapter?)?.run {
            this.alerts = alerts
            notifyDataSetChanged()
            AppLogger.log(
                "Observe alert list loaded, size : " + alerts.size
            )
        }
    }

}
