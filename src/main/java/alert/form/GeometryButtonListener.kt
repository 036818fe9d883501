/*
 * Handles the two buttons of the geometry editor. With kind 0 it flattens the fragment's vertices
 * into doubles, posts them to the parent fragment manager as an area result and pops back, or
 * shows a toast if there are too few values. Any other kind wipes the vertices, annotations,
 * drawing and labels and leaves circle mode.
 */
package alert.form

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.create.CreateGeometryFragment

class GeometryButtonListener(
    val fragment : CreateGeometryFragment,
    val kind: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                // Points go in as longitude then latitude, so two circle-mode vertices yield
                // [lon0, lat0, radius], while a triangle yields six values.
                val vertList = mutableListOf<Double>()

                fragment.vertices.forEachIndexed { i, item ->
                    if (fragment.circleMode) {
                        // In circle mode the second entry carries the radius instead of a point
                        if (i == 1) {
                            val radius = fragment.radius
                            vertList.add(radius)
                        } else {
                            vertList.add(item.longitude())
                            vertList.add(item.latitude())
                        }
                    } else {
                        vertList.add(item.longitude())
                        vertList.add(item.latitude())
                    }
                }

                // This counts doubles, not vertices. A circle center plus radius gives 3 values
                // and passes; a polygon needs three vertices, 6 values.
                if(vertList.size >= (if (fragment.circleMode) 3 else 6)) {
                    // The flat array is posted under result key "requestArea" and bundle key
                    // "area" before the back stack is popped, so a listener on the parent manager
                    // receives it.
                    fragment.parentFragmentManager.setFragmentResult("requestArea", bundleOf("area" to vertList.toDoubleArray()))

                    (fragment.requireActivity() as MainActivity).navController.popBackStack()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "You must create a polygon",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                fragment.vertices.clear()
                fragment.annotationManager?.deleteAll()
                fragment.clearDrawing()
                fragment.clearLabels()

                fragment.setCircleMode(false)
            }
        }
    }
}
