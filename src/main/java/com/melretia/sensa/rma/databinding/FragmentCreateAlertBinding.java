/*
 * Binds the alert-creation screen: a ScrollView root holding title and description fields, alert
 * type and recipient buttons, area, clear and send buttons, and recipient and empty-state texts.
 * Both inflate overloads inflate fragment_protect_alert_create, a layout named differently from
 * the class, and pass the tree to bind. bind looks up all thirteen child views in a fixed order.
 * It builds the binding only when every one is found; otherwise it throws, naming the first
 * missing view.
 */
package com.melretia.sensa.rma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melretia.sensa.rma.R;

/**
 * View binding of R.layout.fragment_protect_alert_create, as the ViewBinding generator writes it.
 */
public final class FragmentCreateAlertBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alertTypeText;

  @NonNull
  public final Button btAlertRecipientStaff;

  @NonNull
  public final Button btAlertRecipientVisitor;

  @NonNull
  public final Button btAlertType;

  @NonNull
  public final Button btClearAlert;

  @NonNull
  public final Button btCreateArea;

  @NonNull
  public final Button btSendAlert;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final LinearLayout selectionContainer;

  @NonNull
  public final TextView staffsText;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView visitorsText;

  /**
   * Private, and bind is its only caller, so every field holds a checked, non-null view found
   * under rootView.
   */
  private FragmentCreateAlertBinding(@NonNull ScrollView rootView, @NonNull TextView alertTypeText,
      @NonNull Button btAlertRecipientStaff, @NonNull Button btAlertRecipientVisitor,
      @NonNull Button btAlertType, @NonNull Button btClearAlert, @NonNull Button btCreateArea,
      @NonNull Button btSendAlert, @NonNull EditText descriptionEditText,
      @NonNull TextView emptyStateView, @NonNull LinearLayout selectionContainer,
      @NonNull TextView staffsText, @NonNull EditText titleEditText,
      @NonNull TextView visitorsText) {
    this.rootView = rootView;
    this.alertTypeText = alertTypeText;
    this.btAlertRecipientStaff = btAlertRecipientStaff;
    this.btAlertRecipientVisitor = btAlertRecipientVisitor;
    this.btAlertType = btAlertType;
    this.btClearAlert = btClearAlert;
    this.btCreateArea = btCreateArea;
    this.btSendAlert = btSendAlert;
    this.descriptionEditText = descriptionEditText;
    this.emptyStateView = emptyStateView;
    this.selectionContainer = selectionContainer;
    this.staffsText = staffsText;
    this.titleEditText = titleEditText;
    this.visitorsText = visitorsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching is decided only by
    // attachToParent below.
    View root = inflater.inflate(R.layout.fragment_protect_alert_create, parent, false);
    // Attaching needs a non-null parent. inflate(inflater) passes null with false, so it never
    // reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAlertBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a check breaks out of the block, id names the
    // view that was not found.
    int id;
    // In this labeled block, break skips the constructor and lands on the exception code after it;
    // reaching return means all thirteen views exist.
    missingId: {
      id = R.id.alertTypeText;
      // The order of these checks fixes which view is reported when several are missing. If
      // alertTypeText and visitorsText are both absent, alertTypeText is named, because its check
      // runs first.
      TextView alertTypeText = ViewBindings.findChildViewById(rootView, id);
      if (alertTypeText == null) {
        break missingId;
      }

      id = R.id.btAlertRecipientStaff;
      Button btAlertRecipientStaff = ViewBindings.findChildViewById(rootView, id);
      if (btAlertRecipientStaff == null) {
        break missingId;
      }

      id = R.id.btAlertRecipientVisitor;
      Button btAlertRecipientVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btAlertRecipientVisitor == null) {
        break missingId;
      }

      id = R.id.btAlertType;
      Button btAlertType = ViewBindings.findChildViewById(rootView, id);
      if (btAlertType == null) {
        break missingId;
      }

      id = R.id.btClearAlert;
      Button btClearAlert = ViewBindings.findChildViewById(rootView, id);
      if (btClearAlert == null) {
        break missingId;
      }

      id = R.id.btCreateArea;
      Button btCreateArea = ViewBindings.findChildViewById(rootView, id);
      if (btCreateArea == null) {
        break missingId;
      }

      id = R.id.btSendAlert;
      Button btSendAlert = ViewBindings.findChildViewById(rootView, id);
      if (btSendAlert == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.staffsText;
      TextView staffsText = ViewBindings.findChildViewById(rootView, id);
      if (staffsText == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.visitorsText;
      TextView visitorsText = ViewBindings.findChildViewById(rootView, id);
      if (visitorsText == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose root is of another type fails here with
      // a ClassCastException rather than the missing-view message.
      return new FragmentCreateAlertBinding((ScrollView) rootView, alertTypeText, btAlertRecipientStaff, btAlertRecipientVisitor, btAlertType, btClearAlert, btCreateArea, btSendAlert, descriptionEditText, emptyStateView, selectionContainer, staffsText, titleEditText, visitorsText);
    }
    // For example, with no titleEditText view the message ends in the resource name of
    // R.id.titleEditText, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
