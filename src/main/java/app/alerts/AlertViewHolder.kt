/*
 * View holder that keeps the card binding for one alert row, plus the date formatter that the
 * adapter uses for it.
 */
package app.alerts

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageRightBinding
import java.text.SimpleDateFormat

class AlertViewHolder(val binding: MessageRightBinding) : RecyclerView.ViewHolder(binding.container) {
    /**
     * Created once per holder and reused on every bind; it formats with a 24-hour clock in the
     * default locale and time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    companion object {
        const val ITEM_VIEW_TYPE = 0
    }
}
