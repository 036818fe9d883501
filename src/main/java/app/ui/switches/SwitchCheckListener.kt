package app.ui.switches

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import app.settings.SetFakeLocationCoroutine
import com.melretia.sensa.ui.profile.setting.SettingFragment
import kotlinx.coroutines.launch

/**
 * Listener of a screen's switch; kind tells the switches apart. Kind 1 is the settings screen's
 * fake-location switch: it stores the new state through SetFakeLocationCoroutine.
 */
class SwitchCheckListener(val fragment: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val viewModel = (fragment as SettingFragment).viewModel
                // In the screen's scope: the map download's "stop" cancels the view model's scope.
                fragment.lifecycleScope.launch { SetFakeLocationCoroutine(viewModel, isChecked).start() }
            }
        }
    }
}
