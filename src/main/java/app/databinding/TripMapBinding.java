/*
 * Binds fragment_trip_map, a FrameLayout root holding a MapView. inflate inflates it, attaches it
 * on request, and then requires the MapView by an id taken from the Mapbox library's own R class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mapbox.maps.MapView;
import com.melretia.sensa.rma.R;

import util.ViewBindingHelper;

public final class TripMapBinding implements ViewBinding {
    public final FrameLayout root;
    public final MapView mapView;

    @Override public @NonNull View getRoot() {
        return root;
    }

    public static TripMapBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_trip_map, parent, false);
        // Attaching happens before the lookup, so if the MapView is missing the root is already in
        // the parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // The id comes from the library's resources, so the layout must use that library id.
        MapView mapView = (MapView) ViewBindingHelper.findChildViewById(root, com.mapbox.maps.R.id.mapView);
        if (mapView == null) {
            // The trailing backslash in the text block joins the line, leaving the prefix ending
            // in a space with no newline.
            throw new NullPointerException("""
                  Missing required view with ID: \
                  """.concat(
                          root.getResources().getResourceName(com.mapbox.maps.R.id.mapView)
                  )
            );
        }
        // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
        return new TripMapBinding(mapView, (FrameLayout) root);
    }

    public TripMapBinding(@NonNull MapView mv, @NonNull FrameLayout cb) {
        this.root = cb;
        this.mapView = mv;
    }
}
