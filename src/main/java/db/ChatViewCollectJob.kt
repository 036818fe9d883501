/*
 * Collects the view model's message list for the fragment's view lifecycle and pushes each
 * non-empty list into the ChatAdapter.
 */
package db

import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import app.mapbox.tiles.FeatureFlags
import logging.AppLogger

suspend fun ChatObservationFragment.chatViewCollectJob() {
    FeatureFlags.runWithLifecycle(viewLifecycleOwner) {
        viewModel.uiStateView.collect {
            // Empty lists are skipped, so the screen keeps the last rows it showed.
            if (it.isNotEmpty()) {
                AppLogger.log("Updated size : ${it.size}")
                val adapter = binding!!.messageList.adapter as ChatAdapter
                adapter.chats = it
                adapter.notifyDataSetChanged()
            }
        }
    }
}
