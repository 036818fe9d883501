/*
 * Binds fragment_protect_alert, a floating add button over a RecyclerView. inflate inflates it
 * detached, requires both views by id through ViewBindingHelper and builds the binding with the
 * ConstraintLayout root as variant 2. The four-argument constructor lets other callers pick a
 * variant. getRoot returns a FrameLayout for variant 0 and a ConstraintLayout for every other
 * value.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melretia.sensa.rma.R;

import util.ViewBindingHelper;

public final class ProtectAlertBinding implements ViewBinding {
    public final View addButton;
    /**
     * root is the layout root and list holds the RecyclerView when built by inflate.
     */
    public final ViewGroup root, list;
    // Variant 0 has a FrameLayout root, every other a ConstraintLayout
    public final int variant;

    /**
     * Both arms cast root to ConstraintLayout, so any variant sent here needs a ConstraintLayout
     * root.
     */
    public @NonNull ConstraintLayout asConstraintLayout() {
        return switch (variant) {
            case 1 -> (ConstraintLayout) root;
            default -> (ConstraintLayout) root;
        };
    }

    @NonNull @Override public View getRoot() {
       // Variant 0 expects a FrameLayout root; variant 2, as inflate builds it, takes the default
       // branch.
       return switch (variant) {
            case 0 -> (FrameLayout) root;
            case 1 -> asConstraintLayout();
            default -> asConstraintLayout();
        };
    }

    public static ProtectAlertBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        // attachToRoot false returns the layout root and never adds it to the parent.
        View rootLayout = inflater.inflate(R.layout.fragment_protect_alert, parent, false);
        // id follows each lookup so the trailing throw block can name the missing view.
        int id = R.id.fabCreateAlert;
        FloatingActionButton fabCreateAlert =
                (FloatingActionButton) ViewBindingHelper.findChildViewById(rootLayout, id);
        if (fabCreateAlert != null) {
            id = R.id.rvAlertMessage;
            RecyclerView rvAlertMessage = (RecyclerView) ViewBindingHelper.findChildViewById(rootLayout, id);
            if (rvAlertMessage != null) {
                // The three-argument constructor takes the button before the list, unlike the
                // four-argument one, and fixes variant 2.
                return new ProtectAlertBinding((ConstraintLayout) rootLayout, fabCreateAlert, rvAlertMessage);
            }
        } { throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootLayout.getResources().getResourceName(id))
        ); }
    }

    /**
     * Takes the list before the button and the variant from the caller.
     */
    public ProtectAlertBinding(@NonNull ViewGroup root,
                               @NonNull ViewGroup list,
                               @NonNull View addButton,
                               final int variant) {
        this.variant = variant;
        this.root = root;
        this.list = list;
        this.addButton = addButton;
    }

    /** @param root ConstraintLayout */
    public ProtectAlertBinding(@NonNull ConstraintLayout root,
                               @NonNull FloatingActionButton addButton,
                               @NonNull RecyclerView list) {
        this.variant = 2;
        this.root = root;
        this.addButton = addButton;
        this.list = list;
    }
}
