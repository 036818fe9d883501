/*
 * Binds the fragment_protect_host layout, a ConstraintLayout holding a FragmentContainerView and a
 * TabLayout. The inflate overloads create the tree, optionally add it to a parent, and call bind.
 * bind returns a binding only when both children are found; otherwise it throws with the name of
 * the missing one.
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
import com.google.android.material.tabs.TabLayout;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_protect_host, as the ViewBinding generator writes it.
 */
public final class FragmentProtectHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView protectHostContainer;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentProtectHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView protectHostContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.protectHostContainer = protectHostContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtectHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not handed to the inflater; a true flag instead calls parent.addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_protect_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is protect_host_container, while the Java field is the camel-case
      // protectHostContainer. Lookups use the layout's id as written.
      id = R.id.protect_host_container;
      FragmentContainerView protectHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (protectHostContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentProtectHostBinding((ConstraintLayout) rootView, protectHostContainer, tabLayout);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
