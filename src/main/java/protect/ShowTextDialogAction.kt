/*
 * Navigation directions for the fullscreen screen that carry a title, a description and picture
 * paths. equals and hashCode are written by hand because a data class compares array properties by
 * reference. With these overrides, two instances whose separate arrays hold the same strings in
 * the same order are equal and hash alike.
 */
package protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.rma.R

data class ShowTextDialogAction(
    val title: String,
    val description: String,
    val picturesPath: Array<String>
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("description", this.description)
            result.putStringArray("picturesPath", this.picturesPath)
            return result
        }
    override val actionId: Int = R.id.action_protect_to_fullscreen_fragment
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        other as ShowTextDialogAction
        if (title != other.title) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (!picturesPath.contentEquals(other.picturesPath)) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // Each field is folded in as 31 times the running hash plus that field's hash, in the same
        // field order that equals checks.
        result = 31 * result + (picturesPath?.contentHashCode() ?: 0)
        return result
    }
    override fun toString(): String =
        "ActionProtectToFullscreenFragment(title=$title, description=$description, picturesPath=${picturesPath.contentToString()})"
}
