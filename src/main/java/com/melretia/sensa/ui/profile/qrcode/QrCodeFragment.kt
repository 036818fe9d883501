/*
 * Shows a QR code image, loaded from a path that AuthRepository supplies, beside a scan button.
 * onCreateView builds PanelBinding by hand and first checks that both required child views exist.
 * onViewCreated then loads the image in a view-lifecycle coroutine and attaches a click handler.
 * Glide loads with both the disk cache and the memory cache turned off, so each load fetches the
 * image again instead of reusing a cached copy.
 */
package com.melretia.sensa.ui.profile.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melretia.sensa.rma.R
import app.databinding.PanelBinding
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.listeners2.FragmentClickHandler
import logging.AppLogger
import app.ui.hilt.HiltBaseFragment
import repository.AuthRepository
import util.ViewBindingHelper

class QrCodeFragment : HiltBaseFragment() {
    companion object {

        const val DEFAULT_CODE = 0
    }
    /**
     * This is set only when both required views are found, and it is null again after
     * onDestroyView.
     */
    private var binding: PanelBinding? = null
    @Inject
    lateinit var authRepository: AuthRepository
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        val bindingView = inflater.inflate(R.layout.fragment_qrcode, container, false)
        // Id of the first required view that is missing, reported in the exception below
        var id = R.id.btScanQrCode
        // Each successful lookup moves id on to the next view, so the exception names the first
        // one missing. A missing button reports btScanQrCode, and a present button with a missing
        // image reports ivQrCode.
        val button = ViewBindingHelper.findChildViewById(bindingView, R.id.btScanQrCode) as Button?
        if (button != null) {
            id = R.id.ivQrCode
            val imageView = ViewBindingHelper.findChildViewById(bindingView, R.id.ivQrCode) as ImageView?
            if (imageView != null) {
                // The inflated layout's root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val newBinding = PanelBinding(bindingView as ConstraintLayout, button, imageView, 3)
                binding = newBinding
                return newBinding.asConstraintLayout()
            }
        }
        val res = bindingView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(res))
    }
    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        binding = null
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        viewLifecycleOwner.lifecycleScope.launch {
            loadQrCode()
        }
        binding!!.firstView.setOnClickListener(
            FragmentClickHandler(this, 7)
        )
    }
    /**
     * This runs in viewLifecycleOwner's scope, so destroying the view cancels it. requireContext
     * throws IllegalStateException if the fragment is no longer attached when Glide is called.
     */
    private suspend fun loadQrCode() {
        val f = authRepository.getQrCodePath()
        Glide.with(requireContext()).load(f).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .skipMemoryCache(true)
            .into(binding!!.secondView as ImageView)
    }
}
