package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mapbox.maps.MapView;

/**
 * Binding for the map screen: a MapView, a toggle group and four buttons under a ConstraintLayout
 * root.
 */
public final class MapControlsBinding implements ViewBinding {
    public final MapView mapView;
    public final ConstraintLayout root;
    public final MaterialButton buttonOne, buttonTwo, buttonThree, lastButton;
    public final MaterialButtonToggleGroup toggleGroup;

    @Override
    public @NonNull View getRoot() {
        return root;
    }

    /**
     * Style buttons land in buttonOne to buttonThree in argument order, and buttonRouteOption in
     * lastButton. All share one type, so the compiler cannot catch a wrong order.
     */
    public MapControlsBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton bStyleSatellite,
            @NonNull MaterialButton bStyleStreet,
            @NonNull MaterialButton bStyleOutdoors,
            @NonNull MapView mapView,
            @NonNull MaterialButtonToggleGroup mbtVisibility,
            @NonNull MaterialButton buttonRouteOption
    ){
        this.root = root;
        this.buttonOne = bStyleSatellite;
        this.buttonTwo = bStyleStreet;
        this.buttonThree = bStyleOutdoors;
        this.mapView = mapView;
        this.toggleGroup = mbtVisibility;
        this.lastButton = buttonRouteOption;
    }
}
