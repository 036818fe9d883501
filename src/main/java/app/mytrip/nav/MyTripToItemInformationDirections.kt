/*
 * Carries the navigation action from My Trip to the item information screen, putting the title and
 * the ItemInformationItem array under the keys "title" and "items" of the Bundle that
 * NavController hands to the destination.
 */
package app.mytrip.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.iteminformation.ItemInformationItem

class MyTripToItemInformationDirections(
        val title: String,
        val items: Array<ItemInformationItem> ) : NavDirections {
    override
    val actionId: Int = R.id.action_mytrip_to_item_information_fragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("title", this@MyTripToItemInformationDirections.title)
            putParcelableArray("items", items)
        }

    /**
     * Arrays are compared with contentEquals and hashed with contentHashCode, so two directions
     * built from separate arrays holding equal items count as equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is
            MyTripToItemInformationDirections && title ==
            other.title && items.contentEquals(other.items)

    override fun hashCode(): Int = title.hashCode() * 31 + items.contentHashCode()

    override fun toString(): String =
            "ActionMytripToItemInformationFragment(title=$title, items=${items.contentToString()})"

    companion object {
        fun myTripActionToItemInformation(title: String, items: Array<ItemInformationItem>): NavDirections =
            MyTripToItemInformationDirections(title, items)
    }
}
