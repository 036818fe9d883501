package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the main activity layout. The constructor only stores the given views and looks
 * nothing up.
 */
public final class MainActivityBinding implements ViewBinding {
    public final ConstraintLayout contentFrame, root;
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

    /**
     * Views are renamed as they are stored: cbNavHost is kept as contentFrame, cbNavigation as
     * navigation and clBottom as container.
     */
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
}
