/*
 * Shares one type across several layouts, with variant selecting the root's type. getRoot returns
 * parent as a LinearLayout for variant 4 and through asConstraintLayout for every other value. The
 * four-argument constructor takes its variant from the caller, while the three-argument one fixes
 * variant 5. The only inflate here builds the trip list binding as variant 0.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melretia.sensa.rma.R;

public final class PanelBinding implements ViewBinding {
    // Which layout this binding was built for; variant 4 has a LinearLayout root
    public final int variant;
    /**
     * Hold whatever views the constructor receives; for the trip list they are rvTrips and
     * tvTripListTitle.
     */
    public final View firstView, secondView;
    public final ViewGroup parent;

    /**
     * Every arm performs the same cast, so any variant throws ClassCastException unless parent is
     * a ConstraintLayout.
     */
    public @NonNull ConstraintLayout asConstraintLayout() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) parent;
            case 1 -> (ConstraintLayout) parent;
            case 2 -> (ConstraintLayout) parent;
            case 3 -> (ConstraintLayout) parent;
            default -> (ConstraintLayout) parent;
        };
    }

    @NonNull
    @Override
    public View getRoot() {
        return switch (variant) {
            case 0 -> asConstraintLayout();
            case 1 -> asConstraintLayout();
            case 2 -> asConstraintLayout();
            case 3 -> asConstraintLayout();
            // Only variant 4 skips the ConstraintLayout cast and expects a LinearLayout parent.
            case 4 -> (LinearLayout) parent;
            default -> asConstraintLayout();
        };
    }

    public PanelBinding(
            @NonNull ViewGroup parent,
            @NonNull View first,
            @NonNull View second,
            final int variant
    ) {
        this.variant = variant;
        this.parent = parent;
        this.firstView = first;
        this.secondView = second;
    }

    /**
     * The parameter order is second before first; each is stored in the field of its own name, and
     * the variant is fixed at 5.
     */
    public PanelBinding(
            @NonNull ConstraintLayout parent,
            @NonNull TextView second,
            @NonNull TextView first
    ) {
        this.variant = 5;
        this.parent = parent;
        this.secondView = second;
        this.firstView = first;
    }

    /**
     * Inflates R.layout.activity_trip_list (TripListActivity): the trip list is firstView and the
     * title secondView, under a ConstraintLayout root (variant 0).
     */
    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params and is not attached, which
        // suits setContentView.
        View rootView = inflater.inflate(R.layout.activity_trip_list, null, false);
        // Tracks the current lookup so the exception names the missing id.
        int id = R.id.rvTrips;
        RecyclerView rvTrips = ViewBindings.findChildViewById(rootView, id);
        if (rvTrips != null) {
            id = R.id.tvTripListTitle;
            TextView tvTripListTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTripListTitle != null) {
                // Uses the four-argument constructor, putting rvTrips in firstView, the title in
                // secondView and fixing variant 0.
                return new PanelBinding((ConstraintLayout) rootView, rvTrips, tvTripListTitle, 0);
            }
        }
        // Reached when either lookup returns null, with id holding that lookup's id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
