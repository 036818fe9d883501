/*
 * Binds fragment_info_host. inflate inflates it detached, adds it to the parent when asked, and
 * passes the root to bind. bind looks up six required views by id: four MaterialButtons, the
 * MapView and a MaterialButtonToggleGroup. It throws a NullPointerException naming the first id
 * not found. Argument position decides which view each field holds, and the getters translate the
 * fields back to the layout's id names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mapbox.maps.MapView;
import com.melretia.sensa.rma.R;

public final class MapControlsBinding implements ViewBinding {
    public final MapView mapView;
    public final ConstraintLayout root;
    /**
     * Filled by bind's order: buttonOne holds faunaButton, buttonTwo floraButton, buttonThree
     * heritageButton and lastButton trafficButton.
     */
    public final MaterialButton buttonOne, buttonTwo, buttonThree, lastButton;
    public final MaterialButtonToggleGroup toggleGroup;

    @Override
    public @NonNull View getRoot() {
        return root;
    }

    /**
     * Arguments are stored by position, so the views bind passes in, not the parameter names,
     * define each field.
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

    // R.layout.fragment_info_host, which InfoFragment binds under the generated name FragmentInfoHostBinding

    @NonNull
    public static MapControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind then casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_info_host, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and a null parent then throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapControlsBinding bind(@NonNull View rootView) {
        // Always set to the id about to be looked up, so after a failed lookup it identifies the
        // missing view.
        int id;
        // Each null lookup breaks out of this labeled block, bypassing the return and reaching the
        // throw.
        missingId: {
            id = R.id.faunaButton;
            MaterialButton faunaButton = ViewBindings.findChildViewById(rootView, id);
            if (faunaButton == null) {
                break missingId;
            }
            id = R.id.floraButton;
            MaterialButton floraButton = ViewBindings.findChildViewById(rootView, id);
            if (floraButton == null) {
                break missingId;
            }
            id = R.id.heritageButton;
            MaterialButton heritageButton = ViewBindings.findChildViewById(rootView, id);
            if (heritageButton == null) {
                break missingId;
            }
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.toggleGroup;
            MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (toggleGroup == null) {
                break missingId;
            }
            id = R.id.trafficButton;
            MaterialButton trafficButton = ViewBindings.findChildViewById(rootView, id);
            if (trafficButton == null) {
                break missingId;
            }
            // The layout root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new MapControlsBinding((ConstraintLayout) rootView, faunaButton, floraButton, heritageButton, mapView, toggleGroup, trafficButton);
        }
        // Builds the message from the fixed prefix and the missing id's full resource name, such
        // as one ending in id/toggleGroup.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    // The layout's ids, as InfoFragment reads them

    @NonNull public MaterialButton getFaunaButton() { return buttonOne; }

    @NonNull public MaterialButton getFloraButton() { return buttonTwo; }

    @NonNull public MaterialButton getHeritageButton() { return buttonThree; }

    @NonNull public MaterialButton getTrafficButton() { return lastButton; }
}
