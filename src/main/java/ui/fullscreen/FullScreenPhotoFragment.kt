/*
 * Fragment that shows one picture full screen in a zoomable PhotoView. onCreateView inflates the
 * layout and builds the FrameBinding by hand. onViewCreated, which runs after it, reads the
 * picturePath argument and has Glide load that path into the same view.
 */
package ui.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.databinding.FrameBinding
import util.ViewBindingHelper
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.melretia.sensa.rma.R

class FullScreenPhotoFragment : Fragment() {

    private var binding: FrameBinding? = null

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.dialog_full_screen, container, false)

        // Fails at once with the resource name when the layout has no ivFullScreen view, rather
        // than leaving a null to be dereferenced later.
        val photoView = ViewBindingHelper.findChildViewById(view, R.id.ivFullScreen) as PhotoView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivFullScreen)
            )
        // The layout root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = FrameBinding(0, photoView, layout)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument or a missing bundle gives an empty path, which is still passed to
        // Glide.
        val picturePath = arguments?.getString("picturePath") ?: ""
        val context = requireContext()
        Glide.with(context).load(picturePath).into(binding!!.child as PhotoView)
    }
}
