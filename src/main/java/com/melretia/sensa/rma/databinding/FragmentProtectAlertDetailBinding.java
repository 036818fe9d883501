/*
 * Binds the fragment_protect_alert_detail layout, a ConstraintLayout holding a Mapbox MapView and
 * a TextView. Only the three-argument inflate exists here, so callers must pass a parent, or null,
 * and the attach flag explicitly. bind resolves mapView and then tvAlertDescription, returning a
 * binding when both exist and otherwise throwing with the missing id's name.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mapbox.maps.MapView;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_protect_alert_detail, as the ViewBinding generator writes it.
 */
public final class FragmentProtectAlertDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvAlertDescription;

  private FragmentProtectAlertDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView mapView, @NonNull TextView tvAlertDescription) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.tvAlertDescription = tvAlertDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectAlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by addView below, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_protect_alert_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectAlertDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the current id, the view that was not found, to the error
    // path.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvAlertDescription;
      TextView tvAlertDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new FragmentProtectAlertDetailBinding((ConstraintLayout) rootView, mapView, tvAlertDescription);
    }
    // Converts the missing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
