/*
 * Binds the fragment_profile_setting layout, whose root is a LinearLayout, to six typed fields.
 * Those fields are two Buttons, a TextView, two ConnectStateView dots and a SwitchMaterial.
 * inflate creates the tree and calls bind. bind checks each required id in declared order and
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melretia.sensa.rma.R;
import com.melretia.sensasharedui.customview.ConnectStateView;

/**
 * View binding of R.layout.fragment_profile_setting, as the ViewBinding generator writes it.
 */
public final class FragmentProfileSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadMap;

  @NonNull
  public final Button downloadMapStop;

  @NonNull
  public final TextView downloadProgress;

  /**
   * A ConnectStateView draws a round dot whose colour follows its State: green for ENABLED, grey
   * for DISABLED, amber for LOADING. Callers change it through setState or bind(boolean).
   */
  @NonNull
  public final ConnectStateView ivPushToken;

  @NonNull
  public final ConnectStateView ivUserRegistered;

  @NonNull
  public final SwitchMaterial swFakeLocation;

  private FragmentProfileSettingBinding(@NonNull LinearLayout rootView, @NonNull Button downloadMap,
      @NonNull Button downloadMapStop, @NonNull TextView downloadProgress,
      @NonNull ConnectStateView ivPushToken, @NonNull ConnectStateView ivUserRegistered,
      @NonNull SwitchMaterial swFakeLocation) {
    this.rootView = rootView;
    this.downloadMap = downloadMap;
    this.downloadMapStop = downloadMapStop;
    this.downloadProgress = downloadProgress;
    this.ivPushToken = ivPushToken;
    this.ivUserRegistered = ivUserRegistered;
    this.swFakeLocation = swFakeLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding it happens in the next step,
    // which calls parent.addView, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.fragment_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first. A break therefore hands the id of the missing view to the
    // code after the block, and the views are checked in the order downloadMap through
    // swFakeLocation.
    missingId: {
      id = R.id.downloadMap;
      Button downloadMap = ViewBindings.findChildViewById(rootView, id);
      if (downloadMap == null) {
        break missingId;
      }

      id = R.id.downloadMapStop;
      Button downloadMapStop = ViewBindings.findChildViewById(rootView, id);
      if (downloadMapStop == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      TextView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.ivPushToken;
      // The declared type comes from the call site, so the view found under this id must really be
      // a ConnectStateView, or the assignment throws ClassCastException.
      ConnectStateView ivPushToken = ViewBindings.findChildViewById(rootView, id);
      if (ivPushToken == null) {
        break missingId;
      }

      id = R.id.ivUserRegistered;
      ConnectStateView ivUserRegistered = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRegistered == null) {
        break missingId;
      }

      id = R.id.swFakeLocation;
      SwitchMaterial swFakeLocation = ViewBindings.findChildViewById(rootView, id);
      if (swFakeLocation == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentProfileSettingBinding((LinearLayout) rootView, downloadMap, downloadMapStop, downloadProgress, ivPushToken, ivUserRegistered, swFakeLocation);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
