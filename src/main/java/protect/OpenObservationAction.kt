/*
 * Navigation directions for the chat observation screen: actionId picks the route, and arguments
 * carries conversationId under the key "conversationId".
 */
package protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.rma.R

data class OpenObservationAction(val conversationId: Long) : NavDirections {
    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments.
            val result = Bundle()
            result.putLong("conversationId", this.conversationId)
            return result
        }
    override val actionId: Int
        get() = R.id.action_protect_to_chat_observation_fragment

    override fun toString(): String = "ActionProtectToChatObservationFragment(conversationId=$conversationId)"
}
