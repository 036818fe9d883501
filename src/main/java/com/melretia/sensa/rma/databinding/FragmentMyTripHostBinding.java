/*
 * Binds the trip host screen: an app bar, a tab layout and a fragment container under a
 * ConstraintLayout root. The inflate overloads inflate fragment_my_trip_host and hand the tree to
 * bind. bind requires all three children, checked in the order appBarLayout, container, tabLayout,
 * before it builds the binding. The constructor is public, so code that already holds the views
 * can build one without bind's checks.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_my_trip_host, as the ViewBinding generator writes it.
 * MyTripFragment builds it itself from the views it looks up.
 */
public final class FragmentMyTripHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView mytripHostContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Does no lookups or null checks of its own; callers must pass the views from this layout.
   */
  public FragmentMyTripHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView mytripHostContainer,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mytripHostContainer = mytripHostContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTripHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTripHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. Attaching is left to the flag, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.fragment_my_trip_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTripHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The layout's id mytrip_host_container maps to the field mytripHostContainer.
      id = R.id.mytrip_host_container;
      FragmentContainerView mytripHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (mytripHostContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentMyTripHostBinding((ConstraintLayout) rootView, appBarLayout, mytripHostContainer, tabLayout);
    }
    // id still holds the last id tried, which is the first view in check order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
