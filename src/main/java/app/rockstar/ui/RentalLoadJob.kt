/*
 * Copies each rental value emitted by the auth repository's rental flow into the view model's
 * mutable state, for as long as the flow keeps emitting.
 */
package app.rockstar.ui

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel

suspend fun RockstarConnectViewModel.loadRental() {
    authRepository.rentalFlow().collect {
        mutableState.value = it
    }
}
