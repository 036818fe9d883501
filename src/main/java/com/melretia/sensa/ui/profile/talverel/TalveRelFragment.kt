/*
 * Shows the stored tracker logs in a vertical list that follows the view model's trackers flow and
 * jumps to the newest entry on each update. The binding lives from onCreateView to onDestroyView.
 * Both coroutines run in viewLifecycleOwner's scope, so collection stops with the view and
 * binding!! is only read while the binding exists.
 */
package com.melretia.sensa.ui.profile.talverel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.databinding.FragmentTalveRelBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import trackerdebugui.BaseFragment
import app.talverel.DialogLauncherCoroutine
import app.talverel.LogClickHandler
import app.talverel.MessageLogAdapter

class TalveRelFragment : BaseFragment() {

    /**
     * Kept as the Lazy itself rather than used as a delegate, so each read goes through
     * viewModel.value, which creates the view model on first access.
     */
    internal val viewModel = viewModels<TalveRelViewModel>()
    var binding: FragmentTalveRelBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log("onCreateView")
        return FragmentTalveRelBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        // Without a context the list gets no adapter, so the as? cast below gives null and swap is
        // skipped.
        if (context != null) {
            AppLogger.log("handleBottomNavigation")
            (binding!!.trackerList as RecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            (binding!!.trackerList as RecyclerView).setHasFixedSize(true)
            (binding!!.trackerList as RecyclerView).adapter = MessageLogAdapter(mutableListOf(), LogClickHandler(this))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.value.trackers.collect {
                // Empty lists are ignored, including the StateFlow's initial one, so an emptied
                // table leaves the earlier rows on screen; with five logs the scroll goes to
                // position 4, the last row.
                if (it.isNotEmpty()) {
                    AppLogger.log("loadMessageLog")
                    ((binding!!.trackerList as RecyclerView).adapter as? MessageLogAdapter)?.swap(it)
                    (binding!!.trackerList as RecyclerView).scrollToPosition(it.size - 1)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DialogLauncherCoroutine(this@TalveRelFragment)
        }
    }
}
