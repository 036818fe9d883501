/*
 * Turns a title and its icon items into item-information entries, then navigates to the item
 * information screen with them.
 */
package app.ui.observers

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.iteminformation.ItemInformationItem
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import app.park.model.InformationWithIcon
import app.mytrip.nav.MyTripToItemInformationDirections
import app.util2.CommonUtils

fun DetailFragment.showItemInformation(titleAndItems: Pair<String, List<InformationWithIcon>>?) {
        // A null pair means there is nothing to show, so no navigation happens.
        val (title, items) = titleAndItems ?: return

        val explainationItems: Array<ItemInformationItem> = items.map { item ->
            CommonUtils.toItemInformation(item, title)
        }.toTypedArray()

        val action = MyTripToItemInformationDirections.myTripActionToItemInformation(
                title, explainationItems
        )
        (requireActivity() as MainActivity).navController.navigate(action)
}
