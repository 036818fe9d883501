/*
 * Binds the list_item_specie layout, a LinearLayout holding an ImageView and a TextView. inflate
 * builds the tree and calls bind, which looks up ivItemPicture and then tvItemTitle. It returns a
 * binding only when both exist and otherwise throws, naming the first missing id.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.list_item_specie, as the ViewBinding generator writes it.
 */
public final class ListItemSpecieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemPicture;

  @NonNull
  public final TextView tvItemTitle;

  private ListItemSpecieBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemPicture,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ivItemPicture = ivItemPicture;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpecieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpecieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent while inflating with false gives the root layout params for that parent
    // without adding it. Adding happens only through addView when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_specie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpecieBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break reports the view that failed.
    missingId: {
      id = R.id.ivItemPicture;
      ImageView ivItemPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPicture == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or the cast throws.
      return new ListItemSpecieBinding((LinearLayout) rootView, ivItemPicture, tvItemTitle);
    }
    // Looks up the resource name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
