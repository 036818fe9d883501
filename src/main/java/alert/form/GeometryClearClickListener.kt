/*
 * Click listener that wipes the drawn shape on a CreateGeometryFragment: vertices and map
 * annotations are removed, then the map and state are refreshed.
 */
package alert.form

import android.view.View
import com.melretia.sensa.ui.protect.alert.create.CreateGeometryFragment

class GeometryClearClickListener(
    private val self: CreateGeometryFragment,
    private val action: Int
) : View.OnClickListener {

    // Clears the drawn geometry; the second action also switches the mode on.
    override fun onClick(view: View?) {
        // Action 0 only clears; any other value also turns circle mode on after clearing.
        when (action) {
            0 -> {
                self.vertices.clear()
                self.annotationManager?.deleteAll()
                self.refreshMap()
                self.refreshState()
            }
            else -> {
                self.vertices.clear()
                self.annotationManager?.deleteAll()
                self.refreshMap()
                self.refreshState()
                self.setCircleMode(true)
            }
        }
    }
}
