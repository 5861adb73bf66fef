/*
 * Binds eighteen views from R.layout.my_account_activity to public final fields: buttons, edit
 * texts, text views, images, a progress bar and nested LinearLayouts. inflate builds the tree and
 * calls bind. bind looks up seventeen children by id in a fixed order and reuses the root itself
 * for constraintLayoutMain1, and only after that calls the private constructor. The first id that
 * resolves to null ends the lookup with a NullPointerException carrying that id's resource name.
 * Callers read the fields directly after the binding is created.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class MyAccountActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appNameTextWelcome;

  @NonNull
  public final Button buttonGoogle;

  /**
   * Typed as a LinearLayout, not a Button. The view the layout gives this id must therefore be a
   * LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonLogin;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final LinearLayout constraintLayout2;

  @NonNull
  public final LinearLayout constraintLayout3;

  /**
   * Same object as rootView. bind assigns the root here instead of searching for it, so this field
   * and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout constraintLayoutMain1;

  @NonNull
  public final TextView forgetPassTxt;

  @NonNull
  public final ImageView ivLoginGoback;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llLoginGoBack;

  @NonNull
  public final LinearLayout loginHander;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView orText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both text-entry fields are plain EditText references. Any wrapper or subclass type the layout
   * uses is not exposed through them.
   */
  @NonNull
  public final EditText textInputLayoutUsername;

  @NonNull
  public final EditText textInputLayoutpass;

  /**
   * Many parameters share a type, such as LinearLayout, TextView or ImageView. The compiler cannot
   * catch two of them being swapped, so this order must match both the assignments below and the
   * call in bind.
   */
  private MyAccountActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appNameTextWelcome, @NonNull Button buttonGoogle,
      @NonNull LinearLayout buttonLogin, @NonNull Button buttonRegister,
      @NonNull LinearLayout constraintLayout2, @NonNull LinearLayout constraintLayout3,
      @NonNull LinearLayout constraintLayoutMain1, @NonNull TextView forgetPassTxt,
      @NonNull ImageView ivLoginGoback, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llLoginGoBack, @NonNull LinearLayout loginHander,
      @NonNull TextView loginText, @NonNull TextView loginTitle, @NonNull TextView orText,
      @NonNull ProgressBar progressBar, @NonNull EditText textInputLayoutUsername,
      @NonNull EditText textInputLayoutpass) {
    this.rootView = rootView;
    this.appNameTextWelcome = appNameTextWelcome;
    this.buttonGoogle = buttonGoogle;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayoutMain1 = constraintLayoutMain1;
    this.forgetPassTxt = forgetPassTxt;
    this.ivLoginGoback = ivLoginGoback;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llLoginGoBack = llLoginGoBack;
    this.loginHander = loginHander;
    this.loginText = loginText;
    this.loginTitle = loginTitle;
    this.orText = orText;
    this.progressBar = progressBar;
    this.textInputLayoutUsername = textInputLayoutUsername;
    this.textInputLayoutpass = textInputLayoutpass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the new root comes back instead of the parent. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.my_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Checks run top to bottom and stop at the first null. Only one missing id is ever reported,
    // even when several views are absent, and lookups after it never run.
    missingId: {
      id = R.id.app_name_text_welcome;
      // The generic result is cast to the declared type on assignment. A view of an unrelated
      // class under this id throws ClassCastException here instead of being reported as missing.
      ImageView appNameTextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextWelcome == null) {
        break missingId;
      }

      id = R.id.button_google;
      Button buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.button_login;
      LinearLayout buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      LinearLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // No lookup is done here: the root itself fills this field. A root that is not a
      // LinearLayout throws ClassCastException at this point, once the six checks above have
      // passed.
      LinearLayout constraintLayoutMain1 = (LinearLayout) rootView;

      id = R.id.forget_pass_txt;
      TextView forgetPassTxt = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassTxt == null) {
        break missingId;
      }

      id = R.id.iv_login_goback;
      ImageView ivLoginGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginGoback == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_login_go_back;
      LinearLayout llLoginGoBack = ViewBindings.findChildViewById(rootView, id);
      if (llLoginGoBack == null) {
        break missingId;
      }

      id = R.id.login_hander;
      LinearLayout loginHander = ViewBindings.findChildViewById(rootView, id);
      if (loginHander == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUsername;
      EditText textInputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.textInputLayoutpass;
      EditText textInputLayoutpass = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutpass == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. rootView and
      // constraintLayoutMain1 are the same view, cast twice.
      return new MyAccountActivityBinding((LinearLayout) rootView, appNameTextWelcome, buttonGoogle,
          buttonLogin, buttonRegister, constraintLayout2, constraintLayout3, constraintLayoutMain1,
          forgetPassTxt, ivLoginGoback, linearLayoutTitleBar, llLoginGoBack, loginHander, loginText,
          loginTitle, orText, progressBar, textInputLayoutUsername, textInputLayoutpass);
    }
    // Turns the numeric id held in id into its full package:type/entry name, so the message names
    // the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
