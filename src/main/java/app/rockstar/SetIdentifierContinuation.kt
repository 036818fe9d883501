/*
 * Appends a name/value entry to the JSON list under rockstar_identifiers and writes the whole list
 * back. Existing entries are never replaced, so repeated calls for one name leave duplicates,
 * which the lookup resolves by taking the last.
 */
package app.rockstar

import com.melretia.rockstar.model.IdentifierValue
import com.melretia.rockstar.model.RockstarIdentifier
import com.squareup.moshi.Moshi

class SetIdentifierContinuation(
    private val preferences: RockstarPreferences,
    private val name: String,
    private val value: String
) {

    fun run() {

        val json = preferences.getPreferences().getString("rockstar_identifiers",null)

        val jsonAdapter = Moshi.Builder().build().adapter(RockstarIdentifier::class.java)

        // If the stored JSON is absent or parses to null, the new entry starts an empty list.
        val identifiers = json?.let { jsonAdapter.fromJson(json)?.identifiers }?.toMutableList() ?: mutableListOf()

        identifiers.add(IdentifierValue(name,value))

        preferences.getPreferences().edit()
            .putString("rockstar_identifiers",jsonAdapter.toJson(RockstarIdentifier(identifiers))).apply()
    }
}
