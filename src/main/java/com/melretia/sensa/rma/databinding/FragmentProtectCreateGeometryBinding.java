/*
 * Binds the fragment_protect_create_geometry layout, whose root is a LinearLayout. It holds two
 * Buttons, a Mapbox MapView and two RadioButtons. Only the three-argument inflate is provided, so
 * the parent and the attach flag are always given explicitly. bind checks the five ids in order
 * and builds the binding only if each view exists; the first absent one causes a
 * NullPointerException naming it.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mapbox.maps.MapView;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_protect_create_geometry, as the ViewBinding generator writes it.
 */
public final class FragmentProtectCreateGeometryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClearGeometry;

  @NonNull
  public final Button btCreateGeometry;

  /**
   * The Mapbox map view inflated from the layout.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadioButton rbCircle;

  @NonNull
  public final RadioButton rbPolygon;

  private FragmentProtectCreateGeometryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btClearGeometry, @NonNull Button btCreateGeometry, @NonNull MapView mapView,
      @NonNull RadioButton rbCircle, @NonNull RadioButton rbPolygon) {
    this.rootView = rootView;
    this.btClearGeometry = btClearGeometry;
    this.btCreateGeometry = btCreateGeometry;
    this.mapView = mapView;
    this.rbCircle = rbCircle;
    this.rbPolygon = rbPolygon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectCreateGeometryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params for it. The root is attached only
    // through addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_protect_create_geometry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectCreateGeometryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before the search. If, say, rbCircle is missing, the break leaves
    // id at R.id.rbCircle, and rbPolygon is never looked up.
    missingId: {
      id = R.id.btClearGeometry;
      Button btClearGeometry = ViewBindings.findChildViewById(rootView, id);
      if (btClearGeometry == null) {
        break missingId;
      }

      id = R.id.btCreateGeometry;
      Button btCreateGeometry = ViewBindings.findChildViewById(rootView, id);
      if (btCreateGeometry == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rbCircle;
      RadioButton rbCircle = ViewBindings.findChildViewById(rootView, id);
      if (rbCircle == null) {
        break missingId;
      }

      id = R.id.rbPolygon;
      RadioButton rbPolygon = ViewBindings.findChildViewById(rootView, id);
      if (rbPolygon == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout for the cast
      // to work.
      return new FragmentProtectCreateGeometryBinding((LinearLayout) rootView, btClearGeometry, btCreateGeometry, mapView, rbCircle, rbPolygon);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
