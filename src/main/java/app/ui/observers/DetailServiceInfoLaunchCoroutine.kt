package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import extensions.repeatOnStarted

suspend fun DetailFragment.observeDetailItems() {
        // Same wrapping as the image observer, applied to the item information flow.
        repeatOnStarted {
            collectDetailItems()
        }
}
