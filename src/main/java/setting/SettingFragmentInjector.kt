package setting

import com.melretia.sensa.ui.profile.setting.SettingFragment

/** Injects SettingFragment; the app's component (app.di) implements it. */
interface SettingFragmentInjector {
    fun injectSettingFragment(settingFragment: SettingFragment)
}
