package profile

import com.melretia.sensa.ui.profile.ProfileFragment

/**
 * Suspends while collecting the view model's profile flow into a ProfileInfoCollector for this
 * fragment.
 */
internal suspend fun ProfileFragment.collectProfileSettings() {
    viewModel.profile.collect(ProfileInfoCollector(this))
}
