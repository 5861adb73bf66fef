/*
 * Binds the views of the account_activity layout to typed fields, so a screen can reach them
 * without repeated findViewById calls. A caller either inflates through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child by ID in a fixed order and builds the object only when all are
 * found. The first absent ID stops the search and is reported by its resource name in a
 * NullPointerException. The layout's top view must be a ConstraintLayout, since bind and getRoot
 * rely on that type.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

/**
 * Instances exist only through bind, so every public view field is a non-null reference into the
 * same inflated tree as the root.
 */
public final class AccountActivityBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the same top view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountBalanceTextSet;

  @NonNull
  public final TextView accountBalanceTextView;

  @NonNull
  public final TextView accountEmailTextSet;

  @NonNull
  public final TextView accountEmailTextView;

  @NonNull
  public final LinearLayout editAccountButton;

  @NonNull
  public final TextView editAccountText;

  @NonNull
  public final ImageView ivGoForward;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout linearLayoutUsage;

  @NonNull
  public final LinearLayout llAccountForward;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView proBudge;

  @NonNull
  public final RelativeLayout profilePicHandler;

  @NonNull
  public final LinearLayout rechargeButton;

  @NonNull
  public final TextView rechargeText;

  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final TextView subscribeTypeTextSet;

  @NonNull
  public final TextView subscribeTypeTextView;

  @NonNull
  public final LinearLayout supBtnHandler;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvUsageAppCopyright;

  @NonNull
  public final TextView tvUsageAppName;

  @NonNull
  public final LinearLayout usegLine;

  @NonNull
  public final ImageView userPhoto;

  /**
   * Private, so bind is the only caller; it stores its arguments without checking them because
   * bind passes only views it found.
   */
  private AccountActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountBalanceTextSet, @NonNull TextView accountBalanceTextView,
      @NonNull TextView accountEmailTextSet, @NonNull TextView accountEmailTextView,
      @NonNull LinearLayout editAccountButton, @NonNull TextView editAccountText,
      @NonNull ImageView ivGoForward, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout linearLayoutUsage, @NonNull LinearLayout llAccountForward,
      @NonNull LinearLayout logoutButton, @NonNull TextView logoutText,
      @NonNull TextView proBudge, @NonNull RelativeLayout profilePicHandler,
      @NonNull LinearLayout rechargeButton, @NonNull TextView rechargeText,
      @NonNull LinearLayout subscribeButton, @NonNull TextView subscribeText,
      @NonNull TextView subscribeTypeTextSet, @NonNull TextView subscribeTypeTextView,
      @NonNull LinearLayout supBtnHandler, @NonNull TextView tvAccountTitle,
      @NonNull TextView tvUsageAppCopyright, @NonNull TextView tvUsageAppName,
      @NonNull LinearLayout usegLine, @NonNull ImageView userPhoto) {
    // Fields are final and set only here, so a binding never changes which views it points to
    // after construction.
    this.rootView = rootView;
    this.accountBalanceTextSet = accountBalanceTextSet;
    this.accountBalanceTextView = accountBalanceTextView;
    this.accountEmailTextSet = accountEmailTextSet;
    this.accountEmailTextView = accountEmailTextView;
    this.editAccountButton = editAccountButton;
    this.editAccountText = editAccountText;
    this.ivGoForward = ivGoForward;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.linearLayoutUsage = linearLayoutUsage;
    this.llAccountForward = llAccountForward;
    this.logoutButton = logoutButton;
    this.logoutText = logoutText;
    this.proBudge = proBudge;
    this.profilePicHandler = profilePicHandler;
    this.rechargeButton = rechargeButton;
    this.rechargeText = rechargeText;
    this.subscribeButton = subscribeButton;
    this.subscribeText = subscribeText;
    this.subscribeTypeTextSet = subscribeTypeTextSet;
    this.subscribeTypeTextView = subscribeTypeTextView;
    this.supBtnHandler = supBtnHandler;
    this.tvAccountTitle = tvAccountTitle;
    this.tvUsageAppCopyright = tvUsageAppCopyright;
    this.tvUsageAppName = tvUsageAppName;
    this.usegLine = usegLine;
    this.userPhoto = userPhoto;
  }

  /**
   * Returns the top view of the bound layout, the one view here that has no ID lookup behind it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root stays parentless until the
   * caller places it.
   */
  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own top view rather
    // than the parent, and bind needs that top view as its root. A non-null parent still shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.account_activity, parent, false);
    // Attaching by hand afterwards gives the same tree as attaching during inflation; with
    // attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so both inflate paths go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static AccountActivityBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block. The only other exit is the return at
    // its end, so code after the block runs just for a missing view.
    missingId: {
      id = R.id.account_balance_text_set;
      // findChildViewById searches inside the root; the order of these checks only decides which
      // ID gets reported when several are absent.
      TextView accountBalanceTextSet = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTextSet == null) {
        break missingId;
      }

      id = R.id.account_balance_textView;
      TextView accountBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTextView == null) {
        break missingId;
      }

      id = R.id.account_email_text_set;
      TextView accountEmailTextSet = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailTextSet == null) {
        break missingId;
      }

      id = R.id.account_email_textView;
      TextView accountEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailTextView == null) {
        break missingId;
      }

      id = R.id.edit_account_button;
      LinearLayout editAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (editAccountButton == null) {
        break missingId;
      }

      id = R.id.edit_account_text;
      TextView editAccountText = ViewBindings.findChildViewById(rootView, id);
      if (editAccountText == null) {
        break missingId;
      }

      id = R.id.iv_go_forward;
      ImageView ivGoForward = ViewBindings.findChildViewById(rootView, id);
      if (ivGoForward == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.linearLayoutUsage;
      LinearLayout linearLayoutUsage = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUsage == null) {
        break missingId;
      }

      id = R.id.ll_account_forward;
      LinearLayout llAccountForward = ViewBindings.findChildViewById(rootView, id);
      if (llAccountForward == null) {
        break missingId;
      }

      id = R.id.logout_button;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.logout_text;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.pro_budge;
      TextView proBudge = ViewBindings.findChildViewById(rootView, id);
      if (proBudge == null) {
        break missingId;
      }

      id = R.id.profile_pic_handler;
      RelativeLayout profilePicHandler = ViewBindings.findChildViewById(rootView, id);
      if (profilePicHandler == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      LinearLayout rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.recharge_text;
      TextView rechargeText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeText == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      LinearLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.subscribe_type_text_set;
      TextView subscribeTypeTextSet = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTypeTextSet == null) {
        break missingId;
      }

      id = R.id.subscribe_type_textView;
      TextView subscribeTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTypeTextView == null) {
        break missingId;
      }

      id = R.id.sup_btn_handler;
      LinearLayout supBtnHandler = ViewBindings.findChildViewById(rootView, id);
      if (supBtnHandler == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_app_copyright;
      TextView tvUsageAppCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAppCopyright == null) {
        break missingId;
      }

      id = R.id.tv_usage_app_name;
      TextView tvUsageAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAppName == null) {
        break missingId;
      }

      id = R.id.useg_line;
      LinearLayout usegLine = ViewBindings.findChildViewById(rootView, id);
      if (usegLine == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // By here all lookups have succeeded; the cast throws ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      return new AccountActivityBinding((ConstraintLayout) rootView, accountBalanceTextSet,
          accountBalanceTextView, accountEmailTextSet, accountEmailTextView, editAccountButton,
          editAccountText, ivGoForward, linearLayoutTitleBar, linearLayoutUsage, llAccountForward,
          logoutButton, logoutText, proBudge, profilePicHandler, rechargeButton, rechargeText,
          subscribeButton, subscribeText, subscribeTypeTextSet, subscribeTypeTextView,
          supBtnHandler, tvAccountTitle, tvUsageAppCopyright, tvUsageAppName, usegLine, userPhoto);
    }
    // getResourceName turns the failing int into its package:type/entry form. If only user_photo
    // were absent, the message would end in id/user_photo.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no catch in inflate or bind, and it surfaces the
    // missing view at binding time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
