/*
 * Feeds an ExpandableListView from a SparseArray keyed by observation type. Group i takes keyAt(i)
 * and its children come from valueAt(i), so groups appear in ascending key order. Both group and
 * child rows are plain TextViews built in code and reused when convertView is one. Each child
 * row's click goes through a ClickDispatcher that is given this adapter and that row's item.
 */
package unnamed

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.ui.listeners.ClickDispatcher
import com.melretia.sensa.rma.R
import observation.model.ObservationPhoto
import utils.Dimensions

/**
 * The category dialog's list: one group per observation type (the keys of [categories]), whose
 * children are the categories of that type. Tapping a child passes it to [itemClickListener].
 */
class EcosystemExpandableListAdapter(
    private val context: Context,
    categories: SparseArray<*>,
    val itemClickListener: (ObservationPhoto) -> Unit,
) : BaseExpandableListAdapter() {

    /** Each value is a List of ObservationPhoto; setting it refreshes the list. */
    var categories: SparseArray<*> = categories
        set(value) {
            // Assigning a new array refreshes the list. Changing the current array's contents in
            // place does not notify the list.
            field = value
            notifyDataSetChanged()
        }

    /**
     * The cast is unchecked. A value that is not a List throws ClassCastException when its group
     * is counted or drawn.
     */
    private fun children(groupPosition: Int): List<*> = categories.valueAt(groupPosition) as List<*>

    override fun getGroupCount(): Int = categories.size()

    override fun getChildrenCount(groupPosition: Int): Int = children(groupPosition).size

    /**
     * The group is the boxed type key, and getGroupId uses the same key. For example, key 16 gives
     * group id 16.
     */
    override fun getGroup(groupPosition: Int): Any = categories.keyAt(groupPosition)

    override fun getChild(groupPosition: Int, childPosition: Int): ObservationPhoto =
        children(groupPosition)[childPosition] as ObservationPhoto

    override fun getGroupId(groupPosition: Int): Long = categories.keyAt(groupPosition).toLong()

    /**
     * Child ids are only positions and repeat across groups. For this reason hasStableIds returns
     * false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context).apply {
            // Leaves room for the list's expand indicator.
            setPadding(Dimensions.dpToPx(context, 40), Dimensions.dpToPx(context, 12), 0, Dimensions.dpToPx(context, 12))
            textSize = 18f
        }
        // Types 2, 14, 16, 17 and 18 get string resources. Any other key shows as its number, so
        // type 5 reads "5".
        view.text = when (val type = categories.keyAt(groupPosition)) {
            2 -> context.getString(R.string.poaching)
            14 -> context.getString(R.string.unsafe)
            16 -> context.getString(R.string.fauna)
            17 -> context.getString(R.string.flora)
            18 -> context.getString(R.string.heritage)
            else -> type.toString()
        }
        return view
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        val item = getChild(groupPosition, childPosition)
        // The 56 dp left inset, against 40 dp for groups, indents children under their group.
        val view = convertView as? TextView ?: TextView(context).apply {
            setPadding(Dimensions.dpToPx(context, 56), Dimensions.dpToPx(context, 10), 0, Dimensions.dpToPx(context, 10))
            textSize = 16f
        }
        view.text = item.title
        // The listener is set again on every bind, so a reused row sends its current item and not
        // an earlier one.
        view.setOnClickListener(ClickDispatcher(5, this, item))
        return view
    }
}
