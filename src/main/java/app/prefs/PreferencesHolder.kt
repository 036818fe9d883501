/*
 * Wraps a single SharedPreferences instance so that it can be passed around.
 */
package app.prefs

import android.content.SharedPreferences

class PreferencesHolder(val preferences: SharedPreferences)
