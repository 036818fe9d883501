package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a root with a single child view.
 */
public final class FrameBinding implements ViewBinding {
    public final View child;
    @NonNull public final ViewGroup parent;
    // Variant 0 has a ConstraintLayout root, every other a FrameLayout
    public final int variant;

    /**
     * Variant 0 needs a ConstraintLayout parent and every other variant a FrameLayout, otherwise
     * getRoot throws ClassCastException.
     */
    @NonNull @Override public View getRoot() {
        return switch (variant) {
            case 0 -> (ConstraintLayout) parent;
            default -> (FrameLayout) parent;
        };
    }

    /**
     * Arguments run variant, child, parent.
     */
    public FrameBinding(final int variant,
                 @NonNull View innerLayout,
                 @NonNull ViewGroup parentLayout
    ){
        this.variant = variant;
        this.parent = parentLayout;
        this.child = innerLayout;
    }
}
