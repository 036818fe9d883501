/*
 * Page listener that keeps the dots in the fragment's bottomPanel in step with the ViewPager. Only
 * page selection changes the dots; scroll events are ignored.
 */
package ui.fullscreen

import androidx.viewpager.widget.ViewPager
import com.melretia.sensa.ui.common.FullScreenPicturePagerFragment

class PagerDotsListener(
    private val fragment: FullScreenPicturePagerFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Do nothing
    }

    override fun onPageSelected(position: Int) {
        with(fragment) {
            for (index in 0 until binding!!.bottomPanel.childCount) {
                binding!!.bottomPanel.getChildAt(index).isSelected = false
            }

            // position must be below bottomPanel.childCount. For example, with three dots,
            // position 1 clears dots 0 and 2 and selects dot 1.
            binding!!.bottomPanel.getChildAt(position).isSelected = true
        }
    }
}
