package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding for a ViewPager layout with three LinearLayout panels under a ConstraintLayout root.
 */
public final class PagerBinding implements ViewBinding {
    public final TextView subtitleView, titleView;
    public final AppCompatImageView imageView;
    public final ConstraintLayout root;
    public final LinearLayout firstPanel, secondPanel, bottomPanel;
    public final ViewPager viewPager;

    @Override
    public @NonNull View getRoot() {
        return root;
    }

    /**
     * Panels are renamed when stored: ifConnectionPanel becomes firstPanel, llConnectButton
     * secondPanel, and llShowcaseButton bottomPanel. The compiler would not catch swapped panel
     * arguments.
     */
    public PagerBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout ifConnectionPanel,
            @NonNull AppCompatImageView ivLogoWhite,
            @NonNull LinearLayout llConnectButton,
            @NonNull TextView tvWelcomeTitle,
            @NonNull TextView tvWelcomeSummary,
            @NonNull ViewPager viewPager,
            @NonNull LinearLayout llShowcaseButton
    ){
        this.root = root;
        this.firstPanel = ifConnectionPanel;
        this.imageView = ivLogoWhite;
        this.secondPanel = llConnectButton;
        this.titleView = tvWelcomeTitle;
        this.subtitleView = tvWelcomeSummary;
        this.viewPager = viewPager;
        this.bottomPanel = llShowcaseButton;
    }
}
