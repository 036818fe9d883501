/*
 * Shows an SOS conversation as a bottom-anchored message list bound to SosViewModel. onViewCreated
 * reads conversationEid from the arguments and builds the adapter with a read-click handler and a
 * map navigator. It then launches the size and state collectors in the view lifecycle scope and
 * wires the send button with that eid. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.melretia.sensa.ui.protect.sos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SosBinding
import app.ui.listeners.ClickDispatcher
import logging.AppLogger
import app.sos.SosAdapterDataObserver
import sos.SosBaseFragment
import app.sos.SosItemReadClickHandler
import app.sos.SosMapNavigator
import app.sos.SosMessageAdapter
import app.sos.SosViewCreatedSizeCollector
import app.sos.SosViewCreatedStateCollector
import kotlinx.coroutines.launch

class SosFragment : SosBaseFragment() {
    private val viewModelDelegate: SosViewModel by viewModels()
    val viewModel: SosViewModel get() {
        return viewModelDelegate
    }
    internal var binding: SosBinding? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        binding = SosBinding.inflate(inflater, container)
        return binding!!.root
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
        val args = arguments
        // Null when the arguments or the key are missing; the value is passed unchanged to
        // ClickDispatcher.
        val eid = args?.getString("conversationEid")
        val viewBinding = binding!!
        // requireContext() throws if the fragment is not attached, so this setup runs without a
        // null check.
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.stackFromEnd = true
        viewBinding.messageList.layoutManager = layoutManager
        viewBinding.messageList.itemAnimator = null
        viewBinding.messageList.setHasFixedSize(false)
        val clickHandler = SosItemReadClickHandler(this)
        val mapNavigator = SosMapNavigator(this)
        val adapter = SosMessageAdapter(clickHandler, mapNavigator)
        val scrollObserver = SosAdapterDataObserver(adapter, this)
        // Registered before the adapter is set on the list, so the observer also sees the first
        // data set.
        adapter.registerAdapterDataObserver(scrollObserver)
        viewBinding.messageList.adapter = adapter
        val lc = viewLifecycleOwner.lifecycleScope
        val sizeFlow = SosViewCreatedSizeCollector(this)
        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        lc.launch(block = sizeFlow)
        val buildVariant = "rma"
        // With buildVariant set to "rma", the check passes and the state collector is also
        // launched.
        if (buildVariant != "tma") {
            val lc2 = viewLifecycleOwner.lifecycleScope
            val stateFlow = SosViewCreatedStateCollector(this)
            lc2.launch(block = stateFlow)
        }
        val listener = ClickDispatcher(9, this, eid)
        viewBinding.sendButton.setOnClickListener(listener)
    }
}
