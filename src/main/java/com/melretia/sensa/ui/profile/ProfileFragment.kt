/*
 * Shows the profile host screen and turns taps on its rows into navigation or actions. The binding
 * exists only between onCreateView and onDestroyView. onViewCreated looks up one navigation
 * controller and hands it to the listeners of five views. Three of those views share one
 * navigation listener type with different flags, and two share a debug listener type. Logout gets
 * a handler built on the fragment itself. After wiring, a coroutine starts in the view lifecycle
 * scope, so it ends when the view is destroyed.
 */
package com.melretia.sensa.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.context.Checks
import app.ui.listeners2.ViewClickHandler
import logging.AppLogger
import com.melretia.sensa.rma.databinding.FragmentProfileHostBinding
import com.melretia.sensa.ui.profile.setting.SettingViewModel
import kotlinx.coroutines.launch
import profile.BaseProfileFragment
import profile.ProfileDebugClickListener
import profile.ProfileNavClickListener
import profile.observeProfileOnCreate

class ProfileFragment : BaseProfileFragment() {
    /**
     * Scoped to this fragment and created lazily on first access.
     */
    internal val viewModel: SettingViewModel by viewModels()
    /**
     * Non-null only while the view exists, which is why onViewCreated can use `!!`.
     */
    internal var binding: FragmentProfileHostBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("onCreateView")
        val newBinding = FragmentProfileHostBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroy(): Unit {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView(): Unit {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Cleared after super so a fragment without a view does not keep the old view tree.
        binding = null
    }

    override fun onResume(): Unit {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        // Looked up once and shared, so all five navigation and debug listeners act on the same
        // controller.
        val checks = Checks.findNavController(this@ProfileFragment)
        val logoutClickListener = ViewClickHandler(this@ProfileFragment, 8)
        // The same listener type serves qrCode, tvSettings and tvTalveRel with flags 0, 1 and 2.
        // The flag is the only way it can tell which row was tapped.
        val qrCodeClickListener: View.OnClickListener = ProfileNavClickListener(checks, flag = 0)
        binding!!.qrCode.setOnClickListener(qrCodeClickListener)
        // The debug rows likewise differ only by the index 0 or 1 given to the shared listener
        // type.
        binding!!.tvSatConnect.setOnClickListener(ProfileDebugClickListener(checks, 0))
        binding!!.tvSettings.setOnClickListener(ProfileNavClickListener(checks, flag = 1))
        binding!!.tvMessageDebug.setOnClickListener(ProfileDebugClickListener(checks, 1))
        binding!!.tvTalveRel.setOnClickListener(ProfileNavClickListener(checks, flag = 2))
        binding!!.tvLogout.setOnClickListener(logoutClickListener)
        // Started after every listener is set, and cancelled when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { observeProfileOnCreate() }
    }
}
