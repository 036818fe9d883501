/*
 * Shows the logged messages in a list on a debug screen that has a send-report button.
 * onCreateView inflates the binding. onViewCreated gives the list an empty adapter and then starts
 * two coroutines on the view lifecycle. One rebuilds the adapter each time the view model's
 * messages flow emits, and the other runs MessageDebugViewCollector. The binding is held only
 * between onCreateView and onDestroyView, so every use of binding!! has to run inside that window.
 */
package com.melretia.sensa.ui.profile.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ProtectAlertBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import app.messagedebug.MessageAdapter
import app.messagedebug.MessageDebugViewCollector
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners2.FragmentClickHandler
import messagedebug.MessageDebugBaseFragment

class MessageDebugFragment : MessageDebugBaseFragment() {

    companion object {

        const val DEFAULT_CODE = 0
    }

    internal val viewModel: MessageDebugViewModel by viewModels()
    /**
     * This is null outside the view's lifetime, and the `!!` uses below assume that onCreateView
     * has run and onDestroyView has not.
     */
    internal var binding: ProtectAlertBinding? = null

    /** The send-report button's listener (FragmentClickHandler kind 6: viewModel.sendReport()). */
    val onClickListener = FragmentClickHandler(this, 6)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        AppLogger.log("onCreateView")
        binding = ProtectAlertBinding.inflate(inflater, container)
        return binding!!.asConstraintLayout()
    }

    override fun onDestroyView() {

        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Cleared so the fragment stops holding the destroyed view hierarchy. A later binding!!
        // would then throw NullPointerException.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // With no context, this setup is skipped and the list gets no layout manager here. The
        // collector below still sets an adapter.
        context?.let { context ->
            AppLogger.log("handleBottomNavigation")
            (binding!!.list as RecyclerView).layoutManager = LinearLayoutManager(context)
            (binding!!.list as RecyclerView).setHasFixedSize(true)
            (binding!!.list as RecyclerView).adapter = MessageAdapter(mutableListOf())
            { }
        }

        // The coroutine is scoped to viewLifecycleOwner, so collection stops at onDestroyView.
        // StateFlow emits its current value first, which at once replaces the empty adapter. Each
        // emission builds a new adapter over a copy of the list, and binding?. skips the update
        // once the binding is null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messages.collect { messages ->
                (binding?.list as RecyclerView?)?.adapter = MessageAdapter(ArrayList(messages)) { }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The send button follows the report's loading state.
            MessageDebugViewCollector(this@MessageDebugFragment).invokeSuspend()
        }
        binding!!.addButton.visibility = View.VISIBLE

    }
}
