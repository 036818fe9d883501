/*
 * Wraps the private rockstar_prefs file, which is opened lazily on first access. It stores the
 * login and password under the keys the repository reads.
 */
package app.rockstar

import android.content.Context
import android.content.SharedPreferences

class RockstarPreferences(context: Context) {

    private val prefs by lazy { context.getSharedPreferences("rockstar_prefs",Context.MODE_PRIVATE) }

    fun getPreferences() : SharedPreferences {

        return prefs
    }

    fun saveCredentials(login: String, password: String) {

        // Each key is written by its own edit, and apply writes it asynchronously.
        prefs.edit().putString("rockstar_login", login).apply()
        prefs.edit().putString("rockstar_password", password).apply()
    }
}
