package app.rockstar

import com.melretia.rockstar.model.RockstarIdentifier
import zb.f0_2

class IdentifierLookupContinuation(
    private val preferences: RockstarPreferences,
    private val name: String
) {

    fun run() : String? {

        val json = preferences.getPreferences().getString("rockstar_identifiers",null) ?: return null

        return f0_2(f0_2.a_2()).a(RockstarIdentifier::class.java)
            .a(json)
            ?.identifiers
            ?.lastOrNull { it.macAddress == name }
            ?.activationIdentifier
    }
}
