/*
 * Gives a dialog's layout two typed text-view fields so callers can skip repeated id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks each view up by id
 * in a fixed order and returns a binding only when both are found. The first missing id raises a
 * NullPointerException, so no partly filled binding is ever returned.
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

public final class DonloadingUserFileDataDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadingTextContanet;

  @NonNull
  public final TextView downloadingTextTitle;

  /**
   * Private, so each instance comes from bind, which has already checked every argument against
   * null.
   */
  private DonloadingUserFileDataDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadingTextContanet, @NonNull TextView downloadingTextTitle) {
    this.rootView = rootView;
    this.downloadingTextContanet = downloadingTextContanet;
    this.downloadingTextTitle = downloadingTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonloadingUserFileDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonloadingUserFileDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // the parent still supplies layout parameters. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.donloading_user_file_data_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonloadingUserFileDataDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.downloading_text_contanet;
      TextView downloadingTextContanet = ViewBindings.findChildViewById(rootView, id);
      if (downloadingTextContanet == null) {
        break missingId;
      }

      id = R.id.downloading_text_title;
      TextView downloadingTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadingTextTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DonloadingUserFileDataDialogBinding((LinearLayout) rootView,
          downloadingTextContanet, downloadingTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
