/*
 * Shows the profile setting screen: it inflates the view binding, starts two state collectors on
 * the view's lifecycle scope, and wires the fake-location switch and the download and stop buttons
 * to handlers that receive this fragment. applyStatus swaps the download controls according to the
 * running flag. The binding exists only between onCreateView and onDestroyView, so every binding!!
 * access, including those in applyStatus, must happen while the view is alive.
 */
package com.melretia.sensa.ui.profile.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.rma.databinding.FragmentProfileSettingBinding
import app.settings.BaseFragment
import app.settings.FakeLocationStateCollector
import app.settings.SettingScreenStateCollector
import app.ui.listeners2.FragmentClickHandler
import app.ui.listeners2.ViewClickHandler
import app.ui.switches.SwitchCheckListener
import kotlinx.coroutines.launch
import logging.AppLogger

class SettingFragment : app.settings.BaseFragment() {
  /**
   * The JVM name keeps this property's getter from clashing with the explicit getViewModel()
   * below.
   */
  @get:JvmName("settingViewModel")
  val viewModel: SettingViewModel by viewModels()

  /** The view model, under the name the click handlers call it by. */
  fun getViewModel(): SettingViewModel = viewModel

  /**
   * Nullable because onDestroyView clears it. Internal so applyStatus can reach it.
   */
  internal var binding: FragmentProfileSettingBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    AppLogger.log("onCreateView")
    binding = FragmentProfileSettingBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    AppLogger.log("onDestroyView")
    super.onDestroyView()
    // Dropping the binding after the view is destroyed stops the fragment from holding the old
    // view tree.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    AppLogger.log("onResume")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    AppLogger.log("onViewCreated")
    // Launched on viewLifecycleOwner, so collection is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch { SettingScreenStateCollector(this@SettingFragment).collect() }
    viewLifecycleOwner.lifecycleScope.launch { FakeLocationStateCollector(this@SettingFragment).collect() }

    binding!!.swFakeLocation.setOnCheckedChangeListener(SwitchCheckListener(this, 1))
    binding!!.downloadMap.setOnClickListener(FragmentClickHandler(this, 8))
    binding!!.downloadMapStop.setOnClickListener(ViewClickHandler(this, 9))
  }

  companion object {
    const val INITIAL_FLAG = 0

    // While a map download runs, shows the stop button and the progress text instead of the download button.
    @JvmStatic
    fun applyStatus(fragment: SettingFragment, running: Boolean, progress: String) {
      // For example, applyStatus(f, true, "42%") hides the download button and shows the stop
      // button and "42%". With false, the old progress text stays but is hidden.
      if (running) {
        fragment.binding!!.downloadMap.visibility = View.GONE
        fragment.binding!!.downloadMapStop.visibility = View.VISIBLE
        fragment.binding!!.downloadProgress.visibility = View.VISIBLE
        fragment.binding!!.downloadProgress.text = progress
      } else {
        fragment.binding!!.downloadMapStop.visibility = View.GONE
        fragment.binding!!.downloadProgress.visibility = View.GONE
        fragment.binding!!.downloadMap.visibility = View.VISIBLE
      }
    }
  }
}
