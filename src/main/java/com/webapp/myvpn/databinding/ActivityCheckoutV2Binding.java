/*
 * Binds the views of the activity_checkout_v2 layout to typed fields. Both inflate overloads
 * inflate without the inflater attaching and then call bind, which also accepts a root inflated
 * elsewhere. bind resolves each child by ID in a fixed order and returns a filled object only if
 * all are present. The first missing one ends the search and is named in a NullPointerException.
 * The constLayoutContactMainpro field is not looked up but is the root itself, so it and getRoot
 * hand out the same ConstraintLayout.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

/**
 * Built only by bind, after each child lookup has returned a view.
 */
public final class ActivityCheckoutV2Binding implements ViewBinding {
  /**
   * Private top view; getRoot returns it, and constLayoutContactMainpro refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountBalanceHander;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout btnBalance;

  @NonNull
  public final LinearLayout btnPromo;

  @NonNull
  public final LinearLayout btnSubscribe;

  /**
   * Unlike the other view fields, this one is never looked up by ID: bind assigns the root itself,
   * so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout constLayoutContactMainpro;

  @NonNull
  public final ImageView ivGoForward;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout linearLayoutTitleBar2;

  @NonNull
  public final LinearLayout linearLayoutTitleBar3;

  @NonNull
  public final NestedScrollView liner;

  @NonNull
  public final LinearLayout llAboutForward;

  @NonNull
  public final LinearLayout promoHander;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final LinearLayout subHander;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvUsageTitle;

  @NonNull
  public final TextView txtFastAndMoreSecure;

  @NonNull
  public final TextView txtFreeAndRemoveAd;

  @NonNull
  public final TextView txtPrivateConnection;

  @NonNull
  public final TextView txtSubscribed;

  @NonNull
  public final TextView txtUnLockLocation;

  /**
   * Private, so bind is the only caller; arguments are stored as given, and two of them are the
   * same root object.
   */
  private ActivityCheckoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountBalanceHander, @NonNull TextView balanceText,
      @NonNull LinearLayout btnBalance, @NonNull LinearLayout btnPromo,
      @NonNull LinearLayout btnSubscribe, @NonNull ConstraintLayout constLayoutContactMainpro,
      @NonNull ImageView ivGoForward, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout linearLayoutTitleBar2, @NonNull LinearLayout linearLayoutTitleBar3,
      @NonNull NestedScrollView liner, @NonNull LinearLayout llAboutForward,
      @NonNull LinearLayout promoHander, @NonNull TextView promoText,
      @NonNull LinearLayout subHander, @NonNull TextView subscribeText, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView tvUsageTitle,
      @NonNull TextView txtFastAndMoreSecure, @NonNull TextView txtFreeAndRemoveAd,
      @NonNull TextView txtPrivateConnection, @NonNull TextView txtSubscribed,
      @NonNull TextView txtUnLockLocation) {
    this.rootView = rootView;
    this.accountBalanceHander = accountBalanceHander;
    this.balanceText = balanceText;
    this.btnBalance = btnBalance;
    this.btnPromo = btnPromo;
    this.btnSubscribe = btnSubscribe;
    this.constLayoutContactMainpro = constLayoutContactMainpro;
    this.ivGoForward = ivGoForward;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.linearLayoutTitleBar2 = linearLayoutTitleBar2;
    this.linearLayoutTitleBar3 = linearLayoutTitleBar3;
    this.liner = liner;
    this.llAboutForward = llAboutForward;
    this.promoHander = promoHander;
    this.promoText = promoText;
    this.subHander = subHander;
    this.subscribeText = subscribeText;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvUsageTitle = tvUsageTitle;
    this.txtFastAndMoreSecure = txtFastAndMoreSecure;
    this.txtFreeAndRemoveAd = txtFreeAndRemoveAd;
    this.txtPrivateConnection = txtPrivateConnection;
    this.txtSubscribed = txtSubscribed;
    this.txtUnLockLocation = txtUnLockLocation;
  }

  /**
   * Returns the same object as the public constLayoutContactMainpro field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, which leaves the root unattached.
   */
  @NonNull
  public static ActivityCheckoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's top view, not the parent; at this
    // step the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_checkout_v2, parent, false);
    // A true flag with a null parent fails with NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a root built by either path is checked the same way as
    // one passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutV2Binding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup returned null, and the message at the end
    // reports it.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so only one missing ID is
    // reported even when several are absent.
    missingId: {
      id = R.id.account_balance_hander;
      LinearLayout accountBalanceHander = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceHander == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.btn_balance;
      LinearLayout btnBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBalance == null) {
        break missingId;
      }

      id = R.id.btn_promo;
      LinearLayout btnPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnPromo == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      LinearLayout btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so this step can fail only by
      // ClassCastException, never by a missing ID.
      ConstraintLayout constLayoutContactMainpro = (ConstraintLayout) rootView;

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

      id = R.id.linearLayoutTitleBar2;
      LinearLayout linearLayoutTitleBar2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar3;
      LinearLayout linearLayoutTitleBar3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar3 == null) {
        break missingId;
      }

      id = R.id.liner;
      // findChildViewById returns its result with an unchecked type, so a view of another class
      // under this ID throws ClassCastException at this assignment rather than breaking out.
      NestedScrollView liner = ViewBindings.findChildViewById(rootView, id);
      if (liner == null) {
        break missingId;
      }

      id = R.id.ll_about_forward;
      LinearLayout llAboutForward = ViewBindings.findChildViewById(rootView, id);
      if (llAboutForward == null) {
        break missingId;
      }

      id = R.id.promo_hander;
      LinearLayout promoHander = ViewBindings.findChildViewById(rootView, id);
      if (promoHander == null) {
        break missingId;
      }

      id = R.id.promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.sub_hander;
      LinearLayout subHander = ViewBindings.findChildViewById(rootView, id);
      if (subHander == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_usage_title;
      TextView tvUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTitle == null) {
        break missingId;
      }

      id = R.id.txt_fast_and_more_secure;
      TextView txtFastAndMoreSecure = ViewBindings.findChildViewById(rootView, id);
      if (txtFastAndMoreSecure == null) {
        break missingId;
      }

      id = R.id.txt_free_and_remove_ad;
      TextView txtFreeAndRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeAndRemoveAd == null) {
        break missingId;
      }

      id = R.id.txt_private_connection;
      TextView txtPrivateConnection = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivateConnection == null) {
        break missingId;
      }

      id = R.id.txt_subscribed;
      TextView txtSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribed == null) {
        break missingId;
      }

      id = R.id.txt_un_lock_location;
      TextView txtUnLockLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtUnLockLocation == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root is cast a second time here and
      // passed alongside the earlier cast of the same object.
      return new ActivityCheckoutV2Binding((ConstraintLayout) rootView, accountBalanceHander,
          balanceText, btnBalance, btnPromo, btnSubscribe, constLayoutContactMainpro, ivGoForward,
          linearLayoutTitleBar, linearLayoutTitleBar2, linearLayoutTitleBar3, liner, llAboutForward,
          promoHander, promoText, subHander, subscribeText, textView, textView2, tvUsageTitle,
          txtFastAndMoreSecure, txtFreeAndRemoveAd, txtPrivateConnection, txtSubscribed,
          txtUnLockLocation);
    }
    // Runs only after a break. For example, a layout without txt_un_lock_location reaches here
    // with id set to that ID and reports a name ending in id/txt_un_lock_location.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate overload needs a catch, and the caller sees the failure as
    // soon as it binds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
