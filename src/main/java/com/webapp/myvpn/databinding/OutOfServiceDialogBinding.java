/*
 * Wraps the out-of-service dialog layout, whose root is a LinearLayout holding a close button, a
 * title text and a content text. Both inflate overloads read the layout and pass its root to bind.
 * bind looks up each required child by id and returns the binding only if all three are present,
 * throwing otherwise.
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

public final class OutOfServiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView outOfServiceTextContanet;

  @NonNull
  public final TextView outOfServiceTextTitle;

  private OutOfServiceDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeBtn,
      @NonNull TextView outOfServiceTextContanet, @NonNull TextView outOfServiceTextTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.outOfServiceTextContanet = outOfServiceTextContanet;
    this.outOfServiceTextTitle = outOfServiceTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. It is attached
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.out_of_service_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutOfServiceDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a child is missing the break leaves id naming that
    // child. The first absent id in this order is the one reported.
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.out_of_service_text_contanet;
      TextView outOfServiceTextContanet = ViewBindings.findChildViewById(rootView, id);
      if (outOfServiceTextContanet == null) {
        break missingId;
      }

      id = R.id.out_of_service_text_title;
      TextView outOfServiceTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (outOfServiceTextTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new OutOfServiceDialogBinding((LinearLayout) rootView, closeBtn,
          outOfServiceTextContanet, outOfServiceTextTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
