/*
 * Wraps the connect_fragment layout, rooted at a ConstraintLayout, in an object that exposes 36
 * typed child views: an AdView, text views, buttons, images, a progress bar and container layouts.
 * Inflation goes through inflate, which builds the tree and passes its root to bind. Bind looks up
 * 35 views by id in field order, takes the root itself as constraintLayoutMain, and only then
 * calls the private constructor, so every field is non-null once an instance exists. A missing
 * view stops binding with a NullPointerException naming its id. The binding holds references only
 * and sets no text, listeners or ads itself.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

public final class ConnectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Mobile Ads AdView, so the view with id adView1 must be an AdView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdView adView1;

  @NonNull
  public final Button btnWelcomeLater;

  @NonNull
  public final Button btnWelcomeUpdate;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView connectEvaPower;

  @NonNull
  public final TextView connectTextView8;

  /**
   * Not searched for by id: bind assigns the root view itself here, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutMain;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView downloadTextView7;

  @NonNull
  public final TextView downloadTextView8;

  @NonNull
  public final TextView ipTextView9;

  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final ImageView ivServers;

  @NonNull
  public final LinearLayout laAnimationConnect;

  @NonNull
  public final ImageView linearLayoutMainServers;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final RelativeLayout linearLayoutTitleBar2;

  @NonNull
  public final LinearLayout llAdMsg;

  @NonNull
  public final LinearLayout llFaqGoBack;

  @NonNull
  public final LinearLayout llUpdateDetails;

  @NonNull
  public final ImageView optionsButton3;

  @NonNull
  public final TextView proTimeMessageTopText;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final LinearLayout servers;

  @NonNull
  public final TextView textViewAd;

  @NonNull
  public final TextView tvMainCountDown;

  @NonNull
  public final TextView tvMessageBottomText;

  @NonNull
  public final TextView tvMessageTopText;

  @NonNull
  public final TextView tvWelcomeDescription;

  @NonNull
  public final TextView tvWelcomeSize;

  @NonNull
  public final TextView tvWelcomeTitle;

  @NonNull
  public final TextView tvWelcomeVersion;

  @NonNull
  public final ImageView upload;

  @NonNull
  public final TextView uploadTextView6;

  @NonNull
  public final TextView uploadTextView8;

  @NonNull
  public final LinearLayout viewConnectBtn;

  private ConnectFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView1,
      @NonNull Button btnWelcomeLater, @NonNull Button btnWelcomeUpdate, @NonNull TextView city,
      @NonNull ImageView connectEvaPower, @NonNull TextView connectTextView8,
      @NonNull ConstraintLayout constraintLayoutMain, @NonNull ImageView download,
      @NonNull TextView downloadTextView7, @NonNull TextView downloadTextView8,
      @NonNull TextView ipTextView9, @NonNull ImageView ivProgressBar,
      @NonNull ImageView ivServers, @NonNull LinearLayout laAnimationConnect,
      @NonNull ImageView linearLayoutMainServers, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull RelativeLayout linearLayoutTitleBar2, @NonNull LinearLayout llAdMsg,
      @NonNull LinearLayout llFaqGoBack, @NonNull LinearLayout llUpdateDetails,
      @NonNull ImageView optionsButton3, @NonNull TextView proTimeMessageTopText,
      @NonNull ProgressBar progressBar5, @NonNull LinearLayout servers,
      @NonNull TextView textViewAd, @NonNull TextView tvMainCountDown,
      @NonNull TextView tvMessageBottomText, @NonNull TextView tvMessageTopText,
      @NonNull TextView tvWelcomeDescription, @NonNull TextView tvWelcomeSize,
      @NonNull TextView tvWelcomeTitle, @NonNull TextView tvWelcomeVersion,
      @NonNull ImageView upload, @NonNull TextView uploadTextView6,
      @NonNull TextView uploadTextView8, @NonNull LinearLayout viewConnectBtn) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.btnWelcomeLater = btnWelcomeLater;
    this.btnWelcomeUpdate = btnWelcomeUpdate;
    this.city = city;
    this.connectEvaPower = connectEvaPower;
    this.connectTextView8 = connectTextView8;
    this.constraintLayoutMain = constraintLayoutMain;
    this.download = download;
    this.downloadTextView7 = downloadTextView7;
    this.downloadTextView8 = downloadTextView8;
    this.ipTextView9 = ipTextView9;
    this.ivProgressBar = ivProgressBar;
    this.ivServers = ivServers;
    this.laAnimationConnect = laAnimationConnect;
    this.linearLayoutMainServers = linearLayoutMainServers;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.linearLayoutTitleBar2 = linearLayoutTitleBar2;
    this.llAdMsg = llAdMsg;
    this.llFaqGoBack = llFaqGoBack;
    this.llUpdateDetails = llUpdateDetails;
    this.optionsButton3 = optionsButton3;
    this.proTimeMessageTopText = proTimeMessageTopText;
    this.progressBar5 = progressBar5;
    this.servers = servers;
    this.textViewAd = textViewAd;
    this.tvMainCountDown = tvMainCountDown;
    this.tvMessageBottomText = tvMessageBottomText;
    this.tvMessageTopText = tvMessageTopText;
    this.tvWelcomeDescription = tvWelcomeDescription;
    this.tvWelcomeSize = tvWelcomeSize;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.tvWelcomeVersion = tvWelcomeVersion;
    this.upload = upload;
    this.uploadTextView6 = uploadTextView6;
    this.uploadTextView8 = uploadTextView8;
    this.viewConnectBtn = viewConnectBtn;
  }

  /**
   * Returns ConstraintLayout rather than the View that ViewBinding declares, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent: nothing is attached and the root gets no container layout
   * params, so the caller must add it somewhere itself.
   */
  @NonNull
  public static ConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates connect_fragment and binds it in one step; if a child is missing, bind throws after
   * inflation, and when attachToParent was true the root has already been added to parent by then.
   */
  @NonNull
  public static ConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; a non-null parent is still used to build the root's
    // layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.connect_fragment, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from connect_fragment elsewhere; the root must be a ConstraintLayout,
   * or the cast for constraintLayoutMain throws ClassCastException once the first six lookups
   * pass.
   */
  @NonNull
  public static ConnectFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on a break id names the absent view; views after the
    // first missing one are never searched.
    missingId: {
      // Example: if both city and upload are absent, the checks for adView1 and the two welcome
      // buttons pass, city fails next, and the message names city rather than upload.
      id = R.id.adView1;
      // findChildViewById returns null when no view under rootView carries this id; its generic
      // result takes the type of the variable it is assigned to.
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.btn_welcome_later;
      Button btnWelcomeLater = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeLater == null) {
        break missingId;
      }

      id = R.id.btn_welcome_update;
      Button btnWelcomeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeUpdate == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.connect_eva_power;
      ImageView connectEvaPower = ViewBindings.findChildViewById(rootView, id);
      if (connectEvaPower == null) {
        break missingId;
      }

      id = R.id.connect_textView8;
      TextView connectTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (connectTextView8 == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, so it has no id step and can never trigger
      // the missing-view error.
      ConstraintLayout constraintLayoutMain = (ConstraintLayout) rootView;

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_textView7;
      TextView downloadTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView7 == null) {
        break missingId;
      }

      id = R.id.download_textView8;
      TextView downloadTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView8 == null) {
        break missingId;
      }

      id = R.id.ip_textView9;
      TextView ipTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (ipTextView9 == null) {
        break missingId;
      }

      id = R.id.iv_progress_bar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_servers;
      ImageView ivServers = ViewBindings.findChildViewById(rootView, id);
      if (ivServers == null) {
        break missingId;
      }

      id = R.id.la_animation_connect;
      LinearLayout laAnimationConnect = ViewBindings.findChildViewById(rootView, id);
      if (laAnimationConnect == null) {
        break missingId;
      }

      id = R.id.linearLayoutMainServers;
      ImageView linearLayoutMainServers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainServers == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar2;
      RelativeLayout linearLayoutTitleBar2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar2 == null) {
        break missingId;
      }

      id = R.id.ll_ad_msg;
      LinearLayout llAdMsg = ViewBindings.findChildViewById(rootView, id);
      if (llAdMsg == null) {
        break missingId;
      }

      id = R.id.ll_faq_go_back;
      LinearLayout llFaqGoBack = ViewBindings.findChildViewById(rootView, id);
      if (llFaqGoBack == null) {
        break missingId;
      }

      id = R.id.ll_update_details;
      LinearLayout llUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateDetails == null) {
        break missingId;
      }

      id = R.id.options_button3;
      ImageView optionsButton3 = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton3 == null) {
        break missingId;
      }

      id = R.id.pro_time_message_top_text;
      TextView proTimeMessageTopText = ViewBindings.findChildViewById(rootView, id);
      if (proTimeMessageTopText == null) {
        break missingId;
      }

      id = R.id.progressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.servers;
      LinearLayout servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.textView_ad;
      TextView textViewAd = ViewBindings.findChildViewById(rootView, id);
      if (textViewAd == null) {
        break missingId;
      }

      id = R.id.tv_main_count_down;
      TextView tvMainCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvMainCountDown == null) {
        break missingId;
      }

      id = R.id.tv_message_bottom_text;
      TextView tvMessageBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBottomText == null) {
        break missingId;
      }

      id = R.id.tv_message_top_text;
      TextView tvMessageTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTopText == null) {
        break missingId;
      }

      id = R.id.tv_welcome_description;
      TextView tvWelcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDescription == null) {
        break missingId;
      }

      id = R.id.tv_welcome_size;
      TextView tvWelcomeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeSize == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_welcome_version;
      TextView tvWelcomeVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeVersion == null) {
        break missingId;
      }

      id = R.id.upload;
      ImageView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.upload_textView6;
      TextView uploadTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView6 == null) {
        break missingId;
      }

      id = R.id.upload_textView8;
      TextView uploadTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView8 == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all 35 searched views were found.
      id = R.id.view_connect_btn;
      LinearLayout viewConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectBtn == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as constraintLayoutMain, so both fields
      // hold the same object.
      return new ConnectFragmentBinding((ConstraintLayout) rootView, adView1, btnWelcomeLater,
          btnWelcomeUpdate, city, connectEvaPower, connectTextView8, constraintLayoutMain, download,
          downloadTextView7, downloadTextView8, ipTextView9, ivProgressBar, ivServers,
          laAnimationConnect, linearLayoutMainServers, linearLayoutTitleBar, linearLayoutTitleBar2,
          llAdMsg, llFaqGoBack, llUpdateDetails, optionsButton3, proTimeMessageTopText,
          progressBar5, servers, textViewAd, tvMainCountDown, tvMessageBottomText, tvMessageTopText,
          tvWelcomeDescription, tvWelcomeSize, tvWelcomeTitle, tvWelcomeVersion, upload,
          uploadTextView6, uploadTextView8, viewConnectBtn);
    }
    // getResourceName turns the numeric id into a "package:type/name" string, e.g. a missing
    // countdown text gives a message ending in "id/tv_main_count_down".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after inflation, so with attachToParent true the root stays added to the parent; no
    // binding is returned in any failing case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
