package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import extensions.repeatOnStarted

suspend fun DetailFragment.observeDetailImages() {
        // Collection is wrapped in repeatOnStarted, which decides when it runs and stops.
        repeatOnStarted {
            collectDetailImages()
        }
}
