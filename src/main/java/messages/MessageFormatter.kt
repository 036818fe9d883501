/*
 * Turns message send status codes and timestamps into display text. formatStatus picks one wording
 * by precedence: a read message first, then a delivered one, then the numeric status. Each wording
 * combines string resources, looked up through the statusTexts table, with the time from the
 * shared dateFormat.
 */
package messages

import android.content.Context
import android.util.SparseIntArray
import com.melretia.sensa.rma.BuildConfig
import com.melretia.sensa.rma.R
import java.text.SimpleDateFormat
import java.util.Date

object MessageFormatter {
    /**
     * Built on first use and shared by every call; the pattern has no seconds, so times print to
     * the minute.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm") }

    /**
     * Maps status codes to string resource ids; -1 is the one code whose text is followed directly
     * by the date, with no " on ".
     */
    private val statusTexts by lazy {
        SparseIntArray().apply {
            append(0, R.string.not_sent)
            append(1, R.string.sending)
            append(3, R.string.transmission_wifi)
            append(4, R.string.transmission_3g)
            append(5, R.string.transmission_sat)
            append(6, R.string.received_by_sat)
            append(7, R.string.not_enough_credit)
            append(8, R.string.message_too_long)
            append(9, R.string.transmitting_to_sat)
            append(10, R.string.queued_for_trans)
            append(-1, R.string.sent_on)
        }
    }

    fun formatTime(date: Date): String {
        return dateFormat.format(date)
    }

    fun formatReceivedOn(context: Context, date: Date): String {
        return "${context.getText(R.string.received_on)} ${dateFormat.format(date)}"
    }

    fun formatStatus(
        context: Context,
        status: Int,
        date: Date,
        delivered: Boolean,
        read: Boolean
    ) = with(context) {
        val formattedDate = dateFormat.format(date)

        when {
            read -> {
                // The tma flavor names the park manager as the reader; every other flavor names
                // the visitor.
                val x = if (BuildConfig.FLAVOR == "tma") {
                    getText(R.string.read_by_park_manager)
                } else {
                    getText(R.string.read_by_visitor)
                }
                "$x on $formattedDate"
            }
            delivered -> {
                // Example: delivered with status 5 gives the delivered_by text, then the
                // transmission_sat text, then " on " and the formatted date.
                val s = "${getText(R.string.delivered_by)} ${getText(statusTexts[status])}"
                StringBuilder(s).append(" on ").append(formattedDate).toString()
            }
            // Status 0 and 1 show only their status text, with no date.
            status == 0 || status == 1 -> {
                getText(statusTexts[status]).toString()
            }
            status == 4 || status == 3 -> {
                val s = "${getText(R.string.sent_by)} ${getText(statusTexts[status])}"
                StringBuilder(s).append(" on ").append(formattedDate).toString()
            }
            status == 5 -> {
                val s = "${getText(R.string.transmitted_to)} ${getText(statusTexts[status])}"
                StringBuilder(s).append(" on ").append(formattedDate).toString()
            }
            status == -1 -> {
                "${getText(statusTexts[status])} $formattedDate"
            }
            else -> getText(statusTexts[status]).toString()
        }
    }
}
