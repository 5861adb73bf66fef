/*
 * Binds the rest_password_bottom_fragment layout, whose root is a LinearLayout, to typed fields
 * for a title, an email input, a progress bar with its container, and a button. Both inflate
 * overloads end in bind. bind resolves each child by id in order and builds the holder, or throws
 * a NullPointerException naming the first missing id.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.webapp.myvpn.R;

public final class RestPasswordBottomFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintLayoutForgetPass;

  @NonNull
  public final TextInputEditText emailText;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final LinearLayout progressBarLiner;

  @NonNull
  public final TextView restPassTitleText;

  @NonNull
  public final Button sendPassBtn;

  private RestPasswordBottomFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintLayoutForgetPass, @NonNull TextInputEditText emailText,
      @NonNull ProgressBar progressBar6, @NonNull LinearLayout progressBarLiner,
      @NonNull TextView restPassTitleText, @NonNull Button sendPassBtn) {
    this.rootView = rootView;
    this.constraintLayoutForgetPass = constraintLayoutForgetPass;
    this.emailText = emailText;
    this.progressBar6 = progressBar6;
    this.progressBarLiner = progressBarLiner;
    this.restPassTitleText = restPassTitleText;
    this.sendPassBtn = sendPassBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestPasswordBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestPasswordBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the inflater derive layout params
    // from it. The view is attached by hand afterwards, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.rest_password_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestPasswordBottomFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is needed here because this field is the root view itself, so it and rootView
      // refer to the same object. A root that is not a LinearLayout fails this cast with a
      // ClassCastException before any lookup runs.
      LinearLayout constraintLayoutForgetPass = (LinearLayout) rootView;

      // id is updated before each lookup so the code after the block reports the view that was
      // missing. With email_text present and progressBar6 absent, the break leaves id at
      // R.id.progressBar6.
      id = R.id.email_text;
      TextInputEditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = R.id.progressBarLiner;
      LinearLayout progressBarLiner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLiner == null) {
        break missingId;
      }

      id = R.id.rest_pass_title_text;
      TextView restPassTitleText = ViewBindings.findChildViewById(rootView, id);
      if (restPassTitleText == null) {
        break missingId;
      }

      id = R.id.send_pass_btn;
      Button sendPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendPassBtn == null) {
        break missingId;
      }

      return new RestPasswordBottomFragmentBinding((LinearLayout) rootView,
          constraintLayoutForgetPass, emailText, progressBar6, progressBarLiner, restPassTitleText,
          sendPassBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
