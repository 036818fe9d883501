/*
 * Shows a full-screen dialog that pages through pictures given as path strings in its arguments,
 * with a title, an optional description and one indicator dot per picture. A pager adapter builds
 * a FullScreenPhotoFragment for each path, and a PagerDotsListener is given this fragment when it
 * is attached to the pager. Tapping the root view or the close icon dismisses the dialog. The
 * title and description bars slide away once the first layout is done, and setControlsVisible
 * moves them back. Every binding!! access relies on binding having been set in onCreateView.
 */
package com.melretia.sensa.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melretia.sensa.rma.R
import app.databinding.PagerBinding
import ui.fullscreen.FullScreenPhotoFragment
import ui.fullscreen.PagerDotsListener
import utils.dpToPx

class FullScreenPicturePagerFragment : DialogFragment() {

    internal var binding: PagerBinding? = null
    /**
     * Holds the last value passed to setControlsVisible. It starts true even though the bars are
     * hidden right after the first layout.
     */
    internal var controlsVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_fullscreen_picture_pager, container, false)
        binding = PagerBinding.bind(rootView)
        return binding?.root
    }

    override fun onDestroyView() {
        // Removes the page listener added in onViewCreated before the view is torn down.
        binding!!.viewPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the full-screen size is applied here rather than
        // in onCreate.
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments fall back to empty strings and an empty array, so no pages or dots are
        // created.
        val title = arguments?.getString("title") ?: ""
        val description = arguments?.getString("description") ?: ""
        val pictures = arguments?.getStringArray("picturesPath")?: emptyArray()
        val adapter = PicturePagerAdapter(childFragmentManager, pictures)

        binding!!.viewPager.adapter = adapter

        binding!!.tvItemTitle.text = title
        if (description.isEmpty()) {
            // INVISIBLE rather than GONE keeps the description bar's space in the layout.
            binding!!.tvItemDescription.visibility = View.INVISIBLE
        } else {
            binding!!.tvItemDescription.text = description
        }

        view.setOnClickListener {
            dismiss()
        }

        // Posting waits until after layout, so the bars' measuredHeight is non-zero. Run earlier,
        // the translation would be 0 and the bars would stay in view.
        view.post { setControlsVisible(false) }

        binding!!.ivNavClose.setOnClickListener {
            // Routes the close icon through the root's click listener, so both paths dismiss the
            // dialog the same way.
            view.performClick()
        }

        context?.apply {
            val width = dpToPx(10)
            val height = dpToPx(10)

            val layoutParams = LinearLayout.LayoutParams(width, height).apply {
                marginEnd = dpToPx(4)
            }

            // One indicator dot per picture
            repeat(pictures.size) {
                View(context).apply {
                    background = ResourcesCompat.getDrawable(resources, R.drawable.dot_viewpager_indicator, null)
                    this.layoutParams = layoutParams
                    binding!!.viewPagerIndicatorContainer.addView(this)
                }
            }

            // The pager opens on page 0, so the first dot starts selected.
            binding!!.viewPagerIndicatorContainer.getChildAt(0).isSelected = true

            binding!!.viewPager.addOnPageChangeListener(PagerDotsListener(this@FullScreenPicturePagerFragment))
        }
    }

    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the given manager. It calls
     * getItem only when no fragment exists yet for a position.
     */
    class PicturePagerAdapter(fm: FragmentManager, val picturePaths: Array<String>) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = picturePaths.size

        override fun getItem(position: Int): Fragment {
            val picturePath = picturePaths[position]
            return FullScreenPhotoFragment().apply {
                arguments = Bundle().apply {
                    putString("picturePath", picturePath)
                }
            }
        }
    }

    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        if (visible) {
            binding!!.titleBar.animate().translationY(0F)
            binding!!.descriptionBar.animate().translationY(0F)
        } else {
            // Shifts each bar down by its own measured height. For example, a 120 px bar ends up
            // 120 px below its laid-out spot. Passing visible=true animates both bars back to 0.
            binding!!.titleBar.animate().translationY(binding!!.titleBar.measuredHeight.toFloat())
            binding!!.descriptionBar.animate().translationY(binding!!.descriptionBar.measuredHeight.toFloat())
        }
    }
}
