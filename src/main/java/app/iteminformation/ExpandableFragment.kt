package app.iteminformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.melretia.sensa.rma.R
import utils.dpToPx

/**
 * One page of the item information pager: the item's picture, its title and its description. The
 * description starts folded to a few lines and a tap unfolds or folds it; a tap on the picture
 * shows it full screen (FullScreenPicturePagerFragment) with the title and description.
 */
class ExpandableFragment : Fragment() {

    private var descriptionView: TextView? = null
    private var expanded = false

    val title: String get() = arguments?.getString(ARG_TITLE) ?: ""
    val description: String get() = arguments?.getString(ARG_DESCRIPTION) ?: ""
    val imagePath: String get() = arguments?.getString(ARG_IMAGE_PATH) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = context.dpToPx(16)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        if (imagePath.isNotEmpty()) {
            val picture = ImageView(context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener { showPictureFullScreen() }
            }
            content.addView(picture, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.dpToPx(200)))
            Glide.with(this).load(imagePath).into(picture)
        }
        content.addView(TextView(context).apply {
            text = title
            textSize = 20f
            setPadding(0, padding / 2, 0, padding / 2)
        })
        descriptionView = TextView(context).apply {
            text = description
            maxLines = if (expanded) Int.MAX_VALUE else FOLDED_LINES
            setOnClickListener { toggleDescription() }
        }
        content.addView(descriptionView)
        return ScrollView(context).apply { addView(content) }
    }

    override fun onDestroyView() {
        descriptionView = null
        super.onDestroyView()
    }

    /** Unfolds the description to its full length, or folds it back to its first lines. */
    fun toggleDescription() {
        expanded = !expanded
        descriptionView?.maxLines = if (expanded) Int.MAX_VALUE else FOLDED_LINES
    }

    /** Opens the picture in the full-screen pager, over the item information pager. */
    fun showPictureFullScreen() {
        findNavController().navigate(
            R.id.fullscreen_fragment,
            bundleOf("title" to title, "description" to description, "picturesPath" to arrayOf(imagePath))
        )
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_IMAGE_PATH = "imagePath"
        private const val FOLDED_LINES = 4

        fun newInstance(title: String, description: String, imagePath: String): ExpandableFragment =
            ExpandableFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_DESCRIPTION to description, ARG_IMAGE_PATH to imagePath)
            }
    }
}
