/*
 * Binds the list_item_tracker_debug layout, a LinearLayout holding three TextViews. inflate
 * creates the tree and delegates to bind. bind resolves tvMessageDate, tvMessageStatus and
 * tvMessageType in that order and returns a binding only if all three are present; the first
 * absent one causes a NullPointerException carrying its resource name.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.list_item_tracker_debug, as the ViewBinding generator writes it.
 */
public final class ListItemTrackerDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessageDate;

  @NonNull
  public final TextView tvMessageStatus;

  @NonNull
  public final TextView tvMessageType;

  private ListItemTrackerDebugBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMessageDate, @NonNull TextView tvMessageStatus,
      @NonNull TextView tvMessageType) {
    this.rootView = rootView;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageStatus = tvMessageStatus;
    this.tvMessageType = tvMessageType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTrackerDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTrackerDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. A true attachToParent calls
    // parent.addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_tracker_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTrackerDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first. If tvMessageStatus is missing, for example, id holds
    // R.id.tvMessageStatus at the break, and tvMessageType is not searched.
    missingId: {
      id = R.id.tvMessageDate;
      TextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tvMessageStatus;
      TextView tvMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStatus == null) {
        break missingId;
      }

      id = R.id.tvMessageType;
      TextView tvMessageType = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageType == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout.
      return new ListItemTrackerDebugBinding((LinearLayout) rootView, tvMessageDate, tvMessageStatus, tvMessageType);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
