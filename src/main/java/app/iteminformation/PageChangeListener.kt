package app.iteminformation

import androidx.viewpager.widget.ViewPager
import android.widget.LinearLayout
import com.melretia.sensa.ui.iteminformation.ItemInformationPagerFragment
import com.melretia.sensa.rma.R

/**
 * Marks the dot of the page shown in the item information pager (one dot per page, in
 * viewPagerIndicatorContainer) and unmarks the others.
 */
class PageChangeListener(private val fragment: ItemInformationPagerFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val dots = fragment.view?.findViewById<LinearLayout>(R.id.viewPagerIndicatorContainer) ?: return
        for (index in 0 until dots.childCount) {
            dots.getChildAt(index).isSelected = index == position
        }
    }
}
