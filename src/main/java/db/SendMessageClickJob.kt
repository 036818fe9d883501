/*
 * Handles the send action: it starts location updates when permission is held, then sends the
 * typed text or shows a toast if the text is too short.
 */
package db

import android.widget.Toast
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

suspend fun ChatObservationFragment.sendMessageClickJob() {
    (activity ?: return).apply {
        if ((this as MainActivity).hasLocationPermission()) {
            this.locationManager.start()
        }
    }

    // Needs at least three characters, so "hey" is sent and "ok" is rejected.
    if (binding!!.input.text.toString().length > 2) {
        val message = binding!!.input.text.toString()
        viewModel.sendMessage(message)
        binding!!.input.text.clear()
    } else {
        Toast.makeText(requireContext(), "Please type in your sos", Toast.LENGTH_SHORT)
            .show()
    }
}
