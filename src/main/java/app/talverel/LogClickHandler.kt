/*
 * Click callback for log rows that hands the tapped log's rockstarId to the fragment's view model
 * for selection.
 */
package app.talverel

import com.melretia.sensa.ui.profile.talverel.TalveRelFragment
import app.model.TrackerLog

class LogClickHandler(val fragment: TalveRelFragment) : (TrackerLog) -> Unit {
    override fun invoke(item: TrackerLog) {
        fragment.viewModel.value.selectByRockstarId(item.rockstarId)
    }
}
