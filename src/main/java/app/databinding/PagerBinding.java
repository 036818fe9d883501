/*
 * Binds an already inflated fragment_fullscreen_picture_pager. bind looks up seven required views
 * by id in order and throws a NullPointerException naming the first missing one. Otherwise it
 * wraps the views with the ConstraintLayout root. Fields are filled by argument position, not by
 * their names, and the getters translate back to the layout's id names.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melretia.sensa.rma.R;

public final class PagerBinding implements ViewBinding {
    /**
     * Per bind's order, titleView holds tvItemDescription and subtitleView holds tvItemTitle, so
     * getTvItemDescription returns titleView.
     */
    public final TextView subtitleView, titleView;
    /**
     * Holds ivNavClose.
     */
    public final AppCompatImageView imageView;
    public final ConstraintLayout root;
    /**
     * firstPanel holds descriptionBar, secondPanel holds titleBar and bottomPanel holds
     * viewPagerIndicatorContainer.
     */
    public final LinearLayout firstPanel, secondPanel, bottomPanel;
    public final ViewPager viewPager;

    @Override
    public @NonNull View getRoot() {
        return root;
    }

    /**
     * Stores arguments by position; the views bind passes, not these parameter names, define each
     * field.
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

    /** Binds R.layout.fragment_fullscreen_picture_pager, whose root is a ConstraintLayout. */
    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        // Set before every lookup so the message below names the id that came back null.
        int id;
        // A null lookup breaks out of this block to the throw, skipping the constructor call.
        missingId: {
            id = R.id.descriptionBar;
            LinearLayout descriptionBar = ViewBindings.findChildViewById(rootView, id);
            if (descriptionBar == null) {
                break missingId;
            }
            id = R.id.ivNavClose;
            AppCompatImageView ivNavClose = ViewBindings.findChildViewById(rootView, id);
            if (ivNavClose == null) {
                break missingId;
            }
            id = R.id.titleBar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tvItemDescription;
            TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDescription == null) {
                break missingId;
            }
            id = R.id.tvItemTitle;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.viewPagerIndicatorContainer;
            LinearLayout viewPagerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicatorContainer == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new PagerBinding((ConstraintLayout) rootView, descriptionBar, ivNavClose, titleBar,
                    tvItemDescription, tvItemTitle, viewPager, viewPagerIndicatorContainer);
        }
        // Message is the fixed prefix plus the full resource name of the missing id, for example
        // one ending in id/viewPager.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    // The layout's ids, as FullScreenPicturePagerFragment reads them

    @NonNull public LinearLayout getDescriptionBar() { return firstPanel; }

    @NonNull public AppCompatImageView getIvNavClose() { return imageView; }

    @NonNull public LinearLayout getTitleBar() { return secondPanel; }

    @NonNull public TextView getTvItemDescription() { return titleView; }

    @NonNull public TextView getTvItemTitle() { return subtitleView; }

    @NonNull public LinearLayout getViewPagerIndicatorContainer() { return bottomPanel; }
}
