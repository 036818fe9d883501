/*
 * Holds the decrypt dialog's two buttons, password field and wrong-password text under a
 * ConstraintLayout root. inflate hands the inflated tree to bind, which looks up each view in turn
 * and stops at the first absent one. The public constructor skips those checks, so whoever calls
 * it must supply the right non-null views.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.dialog_decrypt, as the ViewBinding generator writes it.
 * DecryptDialog builds it itself from the views it looks up; the password label is required
 * but not kept.
 */
public final class DialogDecryptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDecrypt;

  @NonNull
  public final Button btDismiss;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvWrongPassword;

  /**
   * Takes the views as given, without the lookups bind performs, so the arguments must come from
   * this layout.
   */
  public DialogDecryptBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDecrypt,
      @NonNull Button btDismiss, @NonNull EditText etPassword, @NonNull TextView tvWrongPassword) {
    this.rootView = rootView;
    this.btDecrypt = btDecrypt;
    this.btDismiss = btDismiss;
    this.etPassword = etPassword;
    this.tvWrongPassword = tvWrongPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDecryptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_decrypt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecryptBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so after a break it names the first missing one in
    // lookup order. For example, if both etPassword and tvWrongPassword are absent, only
    // etPassword is reported.
    int id;
    missingId: {
      id = R.id.btDecrypt;
      Button btDecrypt = ViewBindings.findChildViewById(rootView, id);
      if (btDecrypt == null) {
        break missingId;
      }

      id = R.id.btDismiss;
      Button btDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btDismiss == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvWrongPassword;
      TextView tvWrongPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongPassword == null) {
        break missingId;
      }

      return new DialogDecryptBinding((ConstraintLayout) rootView, btDecrypt, btDismiss, etPassword, tvWrongPassword);
    }
    // getResourceName gives the id in package:type/entry form, and that text ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
