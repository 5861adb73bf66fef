/*
 * View binding for success_registertion_dialog. inflate always inflates without attaching, adds
 * the root to the parent only if asked, and then hands it to bind. bind looks up the three child
 * views by id and passes them to the private constructor, which only stores them. A layout lacking
 * any of them fails in bind and never yields a binding.
 */
package com.webapp.myvpn.databinding;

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

import com.webapp.myvpn.R;

/**
 * Typed handles for the views in success_registertion_dialog. Every field is non-null once bind
 * returns.
 */
public final class SuccessRegistertionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView successRegTextContanet;

  @NonNull
  public final TextView successRegTextTitle;

  private SuccessRegistertionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeBtn, @NonNull TextView successRegTextContanet,
      @NonNull TextView successRegTextTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.successRegTextContanet = successRegTextContanet;
    this.successRegTextTitle = successRegTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that bind received, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static SuccessRegistertionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessRegistertionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added afterwards, so the parent still supplies
    // layout parameters. With attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.success_registertion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessRegistertionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves this labeled block and skips the return, so id still holds the lookup that
    // failed.
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.success_reg_text_contanet;
      TextView successRegTextContanet = ViewBindings.findChildViewById(rootView, id);
      if (successRegTextContanet == null) {
        break missingId;
      }

      id = R.id.success_reg_text_title;
      TextView successRegTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (successRegTextTitle == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even when all three
      // children were found.
      return new SuccessRegistertionDialogBinding((LinearLayout) rootView, closeBtn,
          successRegTextContanet, successRegTextTitle);
    }
    // getResourceName gives "package:type/entry", for example "com.webapp.myvpn:id/close_btn" when
    // the close button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
