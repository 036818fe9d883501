/*
 * Returns a login/password pair. It prefers the pair stored in preferences; otherwise it fetches
 * one from createContact and saves it. A thrown exception, an unsuccessful status or an empty body
 * yields null, so callers get both values or neither.
 */
package app.rockstar

import android.util.Log

class RockstarRepository(val preferences: RockstarPreferences) {

    suspend fun getCredentials(owner: String) : Pair<String,String>? {

        // If either value is blank or missing, a new contact is requested and both keys are
        // overwritten.
        val hasCredentials = !preferences.getPreferences().getString("rockstar_login",null).isNullOrBlank()
                             && !preferences.getPreferences().getString("rockstar_password",null).isNullOrBlank()

        if(hasCredentials) {

            val login = preferences.getPreferences().getString("rockstar_login",null)!!
            val password = preferences.getPreferences().getString("rockstar_password",null)!!

            return login to password
        }

        val response = try {
            RockstarApi.RockstarApiFactory.create()
                .createContact(owner)
        } catch (e: Exception) {
            Log.w("RockstarRepository",e)
            return null
        }

        return try {
            response.takeIf { it.isSuccessful }?.body()?.let {

                val password = it.password
                val login = it.login

                preferences.saveCredentials(login,password)

                // This returns from getCredentials itself, not just from the let block.
                return login to password
            }
        } catch (e: Exception) {

            Log.w("RockstarRepository",e)
            null
        }
    }
}
