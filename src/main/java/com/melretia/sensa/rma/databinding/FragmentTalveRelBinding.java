/*
 * Binds the fragment_talve_rel layout, a FrameLayout whose one required child is the RecyclerView
 * trackerList. inflate creates the tree and calls bind, which returns the binding if trackerList
 * is found. If it is not found, bind throws a NullPointerException naming that id.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_talve_rel, as the ViewBinding generator writes it.
 */
public final class FragmentTalveRelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView trackerList;

  private FragmentTalveRelBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView trackerList) {
    this.rootView = rootView;
    this.trackerList = trackerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalveRelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalveRelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_talve_rel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalveRelBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the error path is a missing trackerList.
    missingId: {
      id = R.id.trackerList;
      RecyclerView trackerList = ViewBindings.findChildViewById(rootView, id);
      if (trackerList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for the cast to succeed.
      return new FragmentTalveRelBinding((FrameLayout) rootView, trackerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
