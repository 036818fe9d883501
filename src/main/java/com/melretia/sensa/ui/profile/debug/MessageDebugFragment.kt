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
import messagedebug.MessageDebugBaseFragment

class MessageDebugFragment : MessageDebugBaseFragment() {

    companion object {

        const val DEFAULT_CODE = 0
    }

    private val viewModel: MessageDebugViewModel by viewModels()
    private var binding: ProtectAlertBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        AppLogger.log("onCreateView")
        binding = ProtectAlertBinding.inflate(inflater, container)
        // Non-null here because inflate returned just above.
        return binding!!.asConstraintLayout()
    }

    override fun onDestroyView() {

        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Dropped so the fragment does not hold views after they are destroyed; any later
        // binding!! access would throw.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // List setup is skipped when the fragment has no context.
        context?.let { context ->
            AppLogger.log("handleBottomNavigation")
            binding!!.list.layoutManager = LinearLayoutManager(context)
            binding!!.list.setHasFixedSize(true)
            // Starts with an empty list until the first emission from messages arrives.
            binding!!.list.adapter = MessageAdapter(mutableListOf())
            { _, _ -> }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messages.collect { messages ->
                binding?.list?.adapter = MessageAdapter(ArrayList(messages)) { _, _ -> }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Values are collected but ignored.
            viewModel.loading.collect { }
        }
        binding!!.addButton.visibility = View.VISIBLE

    }
}
