package app.rockstar

import com.melretia.rockstar.model.IdentifierValue
import com.melretia.rockstar.model.RockstarIdentifier
import zb.f0_2

class SetIdentifierContinuation(
    private val preferences: RockstarPreferences,
    private val name: String,
    private val value: String
) {

    fun run() {

        val json = preferences.getPreferences().getString("rockstar_identifiers",null)

        val jsonAdapter = f0_2(f0_2.a_2()).a(RockstarIdentifier::class.java)

        val identifiers = json?.let { jsonAdapter.a(json)?.identifiers }?.toMutableList() ?: mutableListOf()

        identifiers.add(IdentifierValue(name,value))

        preferences.getPreferences().edit()
            .putString("rockstar_identifiers",jsonAdapter.e(RockstarIdentifier(identifiers))).apply()
    }
}
