/*
 * Creates one point marker when the map style finishes loading. It renders the red_marker drawable
 * to a bitmap, uses it as the icon at the given coordinates, and adds an optional text label. If
 * no bitmap can be produced, no marker is created.
 */
package app.map.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.melretia.sensa.rma.R

class PointMarkerStyleLoadedListener(
    private val fragment: MapBaseFragment<*>,
    private val longitude: Double,
    private val latitude: Double,
    private val manager: PointAnnotationManager,
    private val label: String?
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {

        // Render the marker drawable into a bitmap
        val bitmap: Bitmap? = AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.red_marker)
            ?.let { drawable ->
                if (drawable is BitmapDrawable) {
                    // A BitmapDrawable already holds a bitmap, so it is used without redrawing.
                    drawable.bitmap
                } else {
                    // Other drawables, such as vectors, are copied from their constant state and
                    // drawn into a new bitmap. A null constant state yields no bitmap.
                    drawable.constantState
                        ?.let { constantState ->
                            val drawable: Drawable = constantState.newDrawable().mutate()
                            // The bitmap takes the drawable's intrinsic pixel size.
                            val bitmap = Bitmap.createBitmap(
                                /* width = */ drawable.intrinsicWidth,
                                /* height = */ drawable.intrinsicHeight,
                                /* config =  */ Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            // The bounds must cover the canvas, or draw would paint nothing or
                            // only part of the icon.
                            drawable.setBounds(0, 0, canvas.width, canvas.height)
                            drawable.draw(canvas)
                            bitmap
                        }
                }
            }


        // A missing drawable or bitmap skips the marker entirely.
        bitmap?.let {
            val options = PointAnnotationOptions()
                .withPoint(Point.fromLngLat(longitude, latitude))
                .withIconImage(bitmap).apply {
                    // The with-calls change this same options builder, so the label is kept even
                    // though apply discards the let result.
                    label?.let {
                        withTextField(label)
                            .withTextOffset(listOf(0.0, -2.0))
                    }
                }

            // create annotation by passing options
            manager.create(options)
        }
    }
}
