/*
 * Binds the main activity layout activity_main. The one-argument inflate passes a null parent and
 * no attaching, while the three-argument form attaches on request. Both hand the root to bind,
 * which looks up five required child views by id and throws a NullPointerException naming the
 * first missing one. The root ConstraintLayout is stored twice, as root and as contentFrame, and
 * the getters expose the layout's id names over the positional fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melretia.sensa.rma.R;

public final class MainActivityBinding implements ViewBinding {
    /**
     * Both fields hold the same object, the layout root, and getActivityMain reaches it through
     * contentFrame.
     */
    public final ConstraintLayout contentFrame, root;
    /**
     * As bind passes them, container holds informBar, logo holds ivSatConnect and titleView holds
     * tvToolbarSos, while navigation and toolbar hold the views of those ids.
     */
    public final LinearLayout container;
    public final BottomNavigationView navigation;
    public final ImageView logo;
    public final MaterialToolbar toolbar;
    public final TextView titleView;

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public MainActivityBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout cbNavHost,
            @NonNull BottomNavigationView cbNavigation,
            @NonNull LinearLayout clBottom,
            @NonNull ImageView ivLogoIcon,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.contentFrame = cbNavHost;
        this.navigation = cbNavigation;
        this.container = clBottom;
        this.logo = ivLogoIcon;
        this.toolbar = toolbar;
        this.titleView = tvTitle;
    }

    // R.layout.activity_main, which MainActivity binds under the generated name ActivityMainBinding

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root receives no layout params from a parent and is
        // never attached, so the caller must place it, for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, so bind receives the
        // ConstraintLayout and not the parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root is the ConstraintLayout activity_main itself. */
    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception below can name the one that failed.
        int id;
        // A null from any lookup breaks out of this block and skips straight to the throw.
        missingId: {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }
            id = R.id.informBar;
            LinearLayout informBar = ViewBindings.findChildViewById(rootView, id);
            if (informBar == null) {
                break missingId;
            }
            id = R.id.ivSatConnect;
            ImageView ivSatConnect = ViewBindings.findChildViewById(rootView, id);
            if (ivSatConnect == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tvToolbarSos;
            TextView tvToolbarSos = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarSos == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout or this cast throws; it is then passed
            // both as the root and as the content frame.
            ConstraintLayout activityMain = (ConstraintLayout) rootView;
            return new MainActivityBinding(activityMain, activityMain, bottomNav, informBar,
                    ivSatConnect, toolbar, tvToolbarSos);
        }
        // The message is the fixed prefix followed by the full resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    // The layout's ids, as MainActivity and app.mainui read them

    @NonNull public ConstraintLayout getActivityMain() { return contentFrame; }

    @NonNull public LinearLayout getInformBar() { return container; }

    @NonNull public ImageView getIvSatConnect() { return logo; }

    @NonNull public TextView getTvToolbarSos() { return titleView; }
}
