/*
 * Holds typed references to the views of the fragment_my_trip_summary layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and hand it to bind. bind looks up the
 * three required children by id in a fixed order and creates the binding only when every one is
 * found; otherwise it throws, naming the first missing id. Callers keep the returned instance and
 * reach the tree through getRoot and the public fields.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_my_trip_summary, as the ViewBinding generator writes it.
 */
public final class FragmentMyTripSummaryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView ivTripMap;

  @NonNull
  public final LinearLayout leftPanel;

  private FragmentMyTripSummaryBinding(@NonNull ScrollView rootView, @NonNull TextView contentView,
      @NonNull ImageView ivTripMap, @NonNull LinearLayout leftPanel) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivTripMap = ivTripMap;
    this.leftPanel = leftPanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params derived from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit that
    // parent type. Attaching is done separately below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_my_trip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTripSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the view that was not
    // found. For example, if ivTripMap is absent, id holds R.id.ivTripMap and the message names
    // that view.
    missingId: {
      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ivTripMap;
      ImageView ivTripMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTripMap == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      // The root passed in must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentMyTripSummaryBinding((ScrollView) rootView, contentView, ivTripMap, leftPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
