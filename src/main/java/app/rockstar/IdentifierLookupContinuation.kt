/*
 * Finds the activation identifier stored for a MAC address in the rockstar_identifiers JSON.
 * Returns null if nothing is stored, parsing gives null, or nothing matches.
 */
package app.rockstar

import com.melretia.rockstar.model.RockstarIdentifier
import com.squareup.moshi.Moshi

class IdentifierLookupContinuation(
    private val preferences: RockstarPreferences,
    private val name: String
) {

    fun run() : String? {

        val json = preferences.getPreferences().getString("rockstar_identifiers",null) ?: return null

        return Moshi.Builder().build().adapter(RockstarIdentifier::class.java)
            .fromJson(json)
            ?.identifiers
            ?.lastOrNull { it.macAddress == name }
            ?.activationIdentifier
    }
}
