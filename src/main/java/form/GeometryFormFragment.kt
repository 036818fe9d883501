package form

import androidx.viewbinding.ViewBinding
import app.map.overlay.MapBaseFragment

/**
 * Base of the alert area screen (CreateGeometryFragment) over MapBaseFragment, with the names the
 * area's listeners (alert.form) call for the map's markers and drawing.
 */
abstract class GeometryFormFragment<B : ViewBinding> : MapBaseFragment<B>() {
    /** Sets up the views once the binding exists. */
    protected abstract fun setup()

    override fun setUpViews() = setup()

    /** The manager of the markers put at each long-pressed point. */
    val annotationManager get() = pointManager

    /** Removes the drawn area. */
    fun clearDrawing() = clearPolygonAnnotations()

    /** Removes the labels shown over the map. */
    fun clearLabels() = clearViewAnnotations()
}
