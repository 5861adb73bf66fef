/*
 * Wraps the regester_new_account_activity layout, whose root is a ConstraintLayout, and holds
 * typed references to eight of its child views. Callers either inflate the layout through one of
 * the two inflate overloads or hand an existing view to bind. Both paths end in bind, which looks
 * up each child by id and builds the instance through the private constructor. Lookups run in a
 * fixed order and stop at the first absent view, which is reported by its resource name in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.webapp.myvpn.R;

/**
 * Instances never change once built: each field is set once in the constructor, and only bind
 * calls that constructor.
 */
public final class RegesterNewAccountActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout constraintLayout2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView registerTitleText;

  @NonNull
  public final TextInputEditText textUserEmail;

  @NonNull
  public final TextInputEditText textUsername;

  @NonNull
  public final TextInputEditText textpass;

  @NonNull
  public final TextInputEditText textpassConfarm;

  private RegesterNewAccountActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout constraintLayout2, @NonNull ProgressBar progressBar,
      @NonNull Button registerBtn, @NonNull TextView registerTitleText,
      @NonNull TextInputEditText textUserEmail, @NonNull TextInputEditText textUsername,
      @NonNull TextInputEditText textpass, @NonNull TextInputEditText textpassConfarm) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.progressBar = progressBar;
    this.registerBtn = registerBtn;
    this.registerTitleText = registerTitleText;
    this.textUserEmail = textUserEmail;
    this.textUsername = textUsername;
    this.textpass = textpass;
    this.textpassConfarm = textpassConfarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegesterNewAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegesterNewAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params from
    // it without attaching. Attaching is then done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.regester_new_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes id before its lookup, so when a break leaves the labelled block, id still
   * names the view that failed. For example, if register_btn is absent, the first two lookups
   * succeed, id holds R.id.register_btn, and the exception names that resource.
   */
  @NonNull
  public static RegesterNewAccountActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_btn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.register_title_text;
      TextView registerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleText == null) {
        break missingId;
      }

      id = R.id.text_user_email;
      TextInputEditText textUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (textUserEmail == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextInputEditText textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.textpass;
      TextInputEditText textpass = ViewBindings.findChildViewById(rootView, id);
      if (textpass == null) {
        break missingId;
      }

      id = R.id.textpass_confarm;
      TextInputEditText textpassConfarm = ViewBindings.findChildViewById(rootView, id);
      if (textpassConfarm == null) {
        break missingId;
      }

      // Reached only when all eight lookups return views; the cast requires the root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new RegesterNewAccountActivityBinding((ConstraintLayout) rootView, constraintLayout2,
          progressBar, registerBtn, registerTitleText, textUserEmail, textUsername, textpass,
          textpassConfarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
