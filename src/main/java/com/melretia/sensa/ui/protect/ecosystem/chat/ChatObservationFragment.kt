/*
 * Shows a chat as a message list bound to a ChatObservationViewModel. onCreateView inflates the
 * binding. onViewCreated then sets up the list, adapter and scroll observer, launches
 * chatViewCollectJob in the view lifecycle scope, wires the send button and passes the
 * conversation id from the arguments to the view model. The binding is held only between
 * onCreateView and onDestroyView, so every binding!! read must run inside that window.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners2.ViewClickHandler
import app.databinding.SosBinding
import db.ChatAdapter
import db.ChatBaseFragment
import db.ChatReadHandler
import db.chatViewCollectJob
import db.ScrollToBottomObserver
import db.sendMessageClickJob
import db.setConversationId
import logging.AppLogger
import kotlinx.coroutines.launch

class ChatObservationFragment : ChatBaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and is cleared along
     * with the fragment.
     */
    private val viewModelDelegate: ChatObservationViewModel by viewModels()
    val viewModel: ChatObservationViewModel get() {
        return viewModelDelegate
    }
    /**
     * Null outside the view's lifetime; the !! reads below rely on onCreateView having run and
     * onDestroyView not yet having run.
     */
    internal var binding: SosBinding? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate")
        super.onCreate(savedInstanceState)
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
        // Cleared after super so the fragment, which outlives its view, does not keep the
        // destroyed view hierarchy reachable.
        binding = null
    }
    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        if(context != null) {
            val viewBinding = binding!!
            val layoutManager = LinearLayoutManager(context)
            // stackFromEnd anchors items to the bottom, so a short conversation sits at the bottom
            // of the list and the newest item stays in view.
            layoutManager.stackFromEnd = true
            viewBinding.messageList.layoutManager = layoutManager
            // With no item animator, list updates are drawn at once instead of being animated.
            viewBinding.messageList.itemAnimator = null
            viewBinding.messageList.setHasFixedSize(false)
            val clickHandler = ChatReadHandler(this)
            val adapter = ChatAdapter(clickHandler)
            val scrollObserver = ScrollToBottomObserver(adapter, this)
            // Registered before the adapter is attached to the list, so the observer also sees the
            // first data set.
            adapter.registerAdapterDataObserver(scrollObserver)
            viewBinding.messageList.adapter = adapter
        }
        val lc = viewLifecycleOwner.lifecycleScope
        // Tied to the view lifecycle scope, so the job is cancelled by the time onDestroyView runs
        // and binding is set to null.
        lc.launch { chatViewCollectJob() }
        val viewBinding = binding!!
        val listener = ViewClickHandler(this, 11)
        viewBinding.sendButton.setOnClickListener(listener)
        val args = arguments
        // A missing bundle and a missing key both give 0; for example, no arguments yields eid =
        // 0.
        val eid: Long = args?.getLong("conversationId") ?: 0
        val viewModel = viewModelDelegate
        // Set both here and through setConversationId, so observers of conversationIdLive also get
        // the id.
        viewModel.conversationIdLive.value = eid
        val scope = viewModel.viewModelScope
        viewModel.setConversationId(eid)
    }

    /** The send button: sends the typed text (three characters at least) to the observation's chat. */
    suspend fun sendMessage() = sendMessageClickJob()
}
