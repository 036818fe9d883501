/*
 * Shows a swipeable series of information pages, one ExpandableFragment per ItemInformationItem
 * from the arguments, with a row of dot indicators. onCreateView binds the pager and the dot
 * container. onViewCreated sets the adapter, adds one dot per item, selects the first dot and
 * attaches a PageChangeListener. onDestroyView removes that listener before the view goes away.
 */
package com.melretia.sensa.ui.iteminformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.databinding.ProtectAlertBinding
import app.iteminformation.ExpandableFragment
import app.iteminformation.PageChangeListener
import utils.dpToPx
import com.melretia.sensa.rma.R

class ItemInformationPagerFragment : Fragment() {
    private var _binding: ProtectAlertBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_item_information_pager, container, false)
        // Each lookup first records its id in missingId, so the exception below names the first
        // view not found; viewPager is checked before the indicator container.
        var missingId = R.id.viewPager
        val viewPager = ViewBindings.findChildViewById<ViewPager>(root, R.id.viewPager)
        if (viewPager != null) {
            missingId = R.id.viewPagerIndicatorContainer
            val indicatorContainer =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.viewPagerIndicatorContainer)
            if (indicatorContainer != null) {
                _binding = ProtectAlertBinding(root as ConstraintLayout, viewPager, indicatorContainer, 1)
                return binding.root
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Removes the listener added in onViewCreated, so the pager no longer calls into this fragment
     * once its view is torn down.
     */
    override fun onDestroyView() {
        (binding.list as ViewPager).clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = arguments?.getString("title") ?: ""
        // The "items" argument must be present and every element must be an ItemInformationItem;
        // otherwise these casts throw.
        val items = (arguments?.getParcelableArray("items") as Array<*>).map { it as ItemInformationItem }.toTypedArray()
        (binding.list as ViewPager).adapter = StoreHolder(childFragmentManager, title, items)
        context?.apply {
            val dotWidth = dpToPx(10)
            val dotHeight = dpToPx(10)
            // A single LayoutParams instance, 10 by 10 dp with a 4 dp end margin, is shared by
            // every dot.
            val layoutParams = LinearLayout.LayoutParams(dotWidth, dotHeight)
            layoutParams.marginEnd = dpToPx(4)

            repeat(items.size) {
                val indicatorDotView = View(context).apply {
                    background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.dot_viewpager_indicator,
                        null
                    )
                    setLayoutParams(layoutParams)
                }
                (binding.addButton as LinearLayout).addView(indicatorDotView)
            }

            // For 3 items the range is 0..2; with no items it is 0..-1, which is empty, so no dot
            // is selected and getChildAt is never reached.
            val last = 0..items.size - 1
            if (!last.isEmpty()) {
                (binding.addButton as LinearLayout).getChildAt(0).isSelected = true
            }

            (binding.list as ViewPager).addOnPageChangeListener(PageChangeListener(this@ItemInformationPagerFragment))
        }
    }

    /**
     * Builds page fragments on demand from the items array; the page count equals the number of
     * dots added in onViewCreated.
     */
    class StoreHolder(fm: FragmentManager, title: String, private val items: Array<ItemInformationItem>) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return items.size
        }

        /**
         * ExpandableFragment.newInstance takes the title, description and image path in that
         * order, unlike the order of the item's constructor.
         */
        override fun getItem(i: Int): Fragment {
            val item = items[i]
            return ExpandableFragment.newInstance(item.title, item.description, item.imagePath)
        }
    }
}
