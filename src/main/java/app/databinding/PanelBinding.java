package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two views under one parent. The variant records which layout the parent came from.
 */
public final class PanelBinding implements ViewBinding {
    // Which layout this binding was built for; variant 4 has a LinearLayout root
    public final int variant;
    public final View firstView, secondView;
    public final ViewGroup parent;

    /**
     * Every branch casts parent. This is only valid for ConstraintLayout roots and throws for
     * variant 4.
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
        // Only variant 4 is returned as a LinearLayout. Every other value, including 5 and unknown
        // ones, goes through asConstraintLayout.
        return switch (variant) {
            case 0 -> asConstraintLayout();
            case 1 -> asConstraintLayout();
            case 2 -> asConstraintLayout();
            case 3 -> asConstraintLayout();
            case 4 -> (LinearLayout) parent;
            default -> asConstraintLayout();
        };
    }

    /**
     * The caller picks the variant and must pass a parent whose type matches it.
     */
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
     * Here second comes before first, and this form always sets variant 5.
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
}
