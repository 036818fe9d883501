/*
 * Navigation directions for the SOS screen that pass the optional conversationEid as a string
 * argument; a null id is stored in the Bundle as null, not left out.
 */
package protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.rma.R

data class ProtectToSosDirections(val conversationEid: String?) : NavDirections {
    override val actionId = R.id.action_protect_to_sos_fragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("conversationEid", conversationEid)
            return result

        }

    override fun toString(): String = "ActionProtectToSosFragment(conversationEid=$conversationEid)"
}
