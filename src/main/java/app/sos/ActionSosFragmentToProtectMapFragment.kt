/*
 * Navigation directions to the protect map screen, carrying a position as two strings plus an
 * optional label.
 */
package app.sos

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.rma.R

data class ActionSosFragmentToProtectMapFragment(
    val latitude: String, val longitude: String, val text: String?
) : NavDirections {

    override val actionId: Int = R.id.action_sos_fragment_to_protect_map_fragment

    /**
     * A new Bundle is built on every read. A null text is stored as a null string under its key.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("latitude", latitude)
            putString("longitude", longitude)
            putString("text", text)
        }
}
