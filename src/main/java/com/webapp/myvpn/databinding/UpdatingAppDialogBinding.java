/*
 * Wraps the updating_app_dialog layout with view binding and no data variables. It exposes the
 * LinearLayout root and two TextViews. inflate creates the view tree and then hands it to bind.
 * bind looks up both children by id and builds the binding only when both are found. Otherwise it
 * throws with the resource name of the first id that is missing.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class UpdatingAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updatingTextContanet;

  @NonNull
  public final TextView updatingTextTitle;

  private UpdatingAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updatingTextContanet, @NonNull TextView updatingTextTitle) {
    this.rootView = rootView;
    this.updatingTextContanet = updatingTextContanet;
    this.updatingTextTitle = updatingTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatingAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatingAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added to the parent afterwards when requested.
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.updating_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatingAppDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.updating_text_contanet;
      TextView updatingTextContanet = ViewBindings.findChildViewById(rootView, id);
      if (updatingTextContanet == null) {
        break missingId;
      }

      id = R.id.updating_text_title;
      TextView updatingTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (updatingTextTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new UpdatingAppDialogBinding((LinearLayout) rootView, updatingTextContanet,
          updatingTextTitle);
    }
    // For example, when the title view is absent, the first check passes, the second breaks out,
    // and id still holds updating_text_title, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
