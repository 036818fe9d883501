/*
 * Binds the fragment_profile_host layout, a ScrollView holding one ImageView and eight TextViews,
 * to public final fields. The inflate overloads create the tree, add it to the parent only on
 * request, and delegate to bind. bind resolves the nine ids one after another and returns a
 * binding only if all of them resolve. The first one that is absent ends the search with a
 * NullPointerException carrying its resource name.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_profile_host, as the ViewBinding generator writes it.
 */
public final class FragmentProfileHostBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView qrCode;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMessageDebug;

  @NonNull
  public final TextView tvSatConnect;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTalveRel;

  private FragmentProfileHostBinding(@NonNull ScrollView rootView, @NonNull ImageView avatar,
      @NonNull TextView email, @NonNull TextView name, @NonNull TextView qrCode,
      @NonNull TextView tvLogout, @NonNull TextView tvMessageDebug, @NonNull TextView tvSatConnect,
      @NonNull TextView tvSettings, @NonNull TextView tvTalveRel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.email = email;
    this.name = name;
    this.qrCode = qrCode;
    this.tvLogout = tvLogout;
    this.tvMessageDebug = tvMessageDebug;
    this.tvSatConnect = tvSatConnect;
    this.tvSettings = tvSettings;
    this.tvTalveRel = tvTalveRel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is not attached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView below. A
    // true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileHostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for every failed lookup. A break skips the
    // constructor and falls through to the error path, with id still set to the view that was
    // missing.
    missingId: {
      id = R.id.avatar;
      // ViewBindings.findChildViewById searches the subtrees of the root's children, so a view
      // carrying the same id as the root itself would not match.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qrCode;
      TextView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvMessageDebug;
      TextView tvMessageDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDebug == null) {
        break missingId;
      }

      id = R.id.tvSatConnect;
      TextView tvSatConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvSatConnect == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvTalveRel;
      TextView tvTalveRel = ViewBindings.findChildViewById(rootView, id);
      if (tvTalveRel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a ScrollView, or the cast
      // throws ClassCastException.
      return new FragmentProfileHostBinding((ScrollView) rootView, avatar, email, name, qrCode, tvLogout, tvMessageDebug, tvSatConnect, tvSettings, tvTalveRel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable, for example one ending in id/tvSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
