/*
 * Inflates the conversation list layout, sets up its RecyclerView with a ConversationAdapter, and
 * passes each list emitted by the view model's conversations flow to that adapter. onCreateView
 * wraps the root FrameLayout and the RecyclerView in a FrameBinding, onViewCreated configures the
 * list and starts collecting, and onDestroyView drops the binding. The binding therefore exists
 * only between onCreateView and onDestroyView. Each lifecycle callback also writes a log entry.
 */
package com.melretia.sensa.ui.protect.sos.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import conversationlist.ConversationAdapter
import conversationlist.ConversationCallbacks
import conversationlist.ConversationClickHandler
import conversationlist.ConversationListFragmentBase
import app.databinding.FrameBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import util.ViewBindingHelper

/**
 * UI controller for the conversation list.
 * It observes the ViewModel and logs lifecycle events.
 */
class ConversationListFragment : ConversationListFragmentBase() {

    private val viewModel: ConversationListViewModel by viewModels()

    private var binding: FrameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        val view = inflater.inflate(R.layout.fragment_conversation_list, container, false)
        // A layout without rvConversations fails here with the full resource name in the message,
        // instead of failing later at a binding access.
        val recyclerView = ViewBindingHelper.findChildViewById(view, R.id.rvConversations) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvConversations)
            )
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException.
        val layout = view as FrameLayout
        binding = FrameBinding(1, recyclerView, layout)
        return layout
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // The binding is cleared after the view is gone, so the fragment holds no view references
        // while it has no view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        (binding!!.child as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding!!.child as RecyclerView).itemAnimator = null
        (binding!!.child as RecyclerView).setHasFixedSize(false)
        (binding!!.child as RecyclerView).adapter =
            ConversationAdapter(ConversationClickHandler(this), ConversationCallbacks)

        // Keeps the list in sync with the conversations of the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed. The safe casts make a late emission after the binding is cleared a no-op
            // rather than a crash.
            viewModel.conversations.collect { conversations ->
                ((binding?.child as? RecyclerView)?.adapter as? ConversationAdapter)?.submitList(conversations)
            }
        }
    }
}
