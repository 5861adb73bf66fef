/*
 * Wraps the complete_account_pass layout, whose root is a LinearLayout, in an object holding typed
 * references to seven child views: two text views, two buttons, a progress bar and two text-input
 * fields. Both inflate overloads build the view tree and hand its root to bind. Bind looks up
 * every child by id and constructs the binding only when all of them are present, so each public
 * field is non-null for the life of the object. Callers show getRoot and then read or wire the
 * fields; the binding updates nothing on its own.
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

public final class CompleteAccountPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appNameTextWelcome;

  @NonNull
  public final Button completeRegisterBtn;

  @NonNull
  public final TextView completeRegisterText;

  @NonNull
  public final ProgressBar idPBLoadingMain;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextInputEditText textpass;

  @NonNull
  public final TextInputEditText textpassConfarm;

  /**
   * Only stores the references without checking them; bind is the one caller and has already
   * rejected every null.
   */
  private CompleteAccountPassBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appNameTextWelcome, @NonNull Button completeRegisterBtn,
      @NonNull TextView completeRegisterText, @NonNull ProgressBar idPBLoadingMain,
      @NonNull Button skipBtn, @NonNull TextInputEditText textpass,
      @NonNull TextInputEditText textpassConfarm) {
    this.rootView = rootView;
    this.appNameTextWelcome = appNameTextWelcome;
    this.completeRegisterBtn = completeRegisterBtn;
    this.completeRegisterText = completeRegisterText;
    this.idPBLoadingMain = idPBLoadingMain;
    this.skipBtn = skipBtn;
    this.textpass = textpass;
    this.textpassConfarm = textpassConfarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static CompleteAccountPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteAccountPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent is still used to
    // build the root's layout params; attaching happens explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.complete_account_pass, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteAccountPassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are searched in field order, and the first null exits at once, so views after it are
    // never looked up and only one missing id is ever reported.
    missingId: {
      id = R.id.app_name_text_welcome;
      TextView appNameTextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextWelcome == null) {
        break missingId;
      }

      id = R.id.complete_register_btn;
      Button completeRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeRegisterBtn == null) {
        break missingId;
      }

      id = R.id.complete_register_text;
      TextView completeRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (completeRegisterText == null) {
        break missingId;
      }

      id = R.id.idPBLoadingMain;
      ProgressBar idPBLoadingMain = ViewBindings.findChildViewById(rootView, id);
      if (idPBLoadingMain == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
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

      // The cast requires the root view to be a LinearLayout; any other type throws
      // ClassCastException here, even when all seven children were found.
      return new CompleteAccountPassBinding((LinearLayout) rootView, appNameTextWelcome,
          completeRegisterBtn, completeRegisterText, idPBLoadingMain, skipBtn, textpass,
          textpassConfarm);
    }
    // getResourceName turns the numeric id into a "package:type/name" string, so a missing skip
    // button gives a message ending in "id/skip_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
