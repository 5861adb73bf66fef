/*
 * Holds typed references to the views of the connect_fragment_v2 layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.connect_fragment_v2,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id, and only when every lookup succeeds does it call the private constructor, which just stores
 * the views in final fields. A missing id stops the lookups at that point and raises an exception
 * naming that id. The object keeps no other state, and every field is set once at construction.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

public final class ConnectFragmentV2Binding implements ViewBinding {
  /**
   * The LinearLayout at the top of the inflated tree; getRoot returns it, and bind passes the same
   * object in as constraintLayoutMain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLine;

  /**
   * Typed as AdView, so the element with id adView1 in the layout must be that class or a subclass
   * for bind to succeed.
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
  public final LinearLayout connectDet;

  @NonNull
  public final ImageView connectEvaPower;

  @NonNull
  public final TextView connectTextView8;

  /**
   * Filled from the root view itself in bind rather than from a child lookup, so it refers to the
   * same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout constraintLayoutMain;

  @NonNull
  public final ConstraintLayout constraintLayoutMain1;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView downloadTextView7;

  @NonNull
  public final TextView downloadTextView8;

  @NonNull
  public final TextView ipTextView9;

  @NonNull
  public final ImageView ivServers;

  @NonNull
  public final LinearLayout laAnimationConnect;

  @NonNull
  public final LinearLayout linearLayoutMainServers;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llAdMsg;

  @NonNull
  public final LinearLayout llFaqGoBack;

  @NonNull
  public final LinearLayout llUpdateDetails;

  @NonNull
  public final TextView loginBtnText;

  @NonNull
  public final LinearLayout mainBanner;

  @NonNull
  public final ImageView optionsButton3;

  @NonNull
  public final TextView proBudge;

  @NonNull
  public final TextView proTimeMessageTopText;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final CardView servers;

  @NonNull
  public final LinearLayout serversBt;

  @NonNull
  public final TextView textViewAd;

  @NonNull
  public final TextView tvMainCountDown;

  @NonNull
  public final TextView tvMessageBottomText;

  @NonNull
  public final TextView tvMessageTopText;

  /**
   * Typed as LinearLayout, so the element with id tv_test_speed_bottom_text must be a LinearLayout
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout tvTestSpeedBottomText;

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
  public final LinearLayout usegLine;

  @NonNull
  public final LinearLayout viewConnectBtn;

  @NonNull
  public final LinearLayout viewConnectBtn2;

  private ConnectFragmentV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLine,
      @NonNull AdView adView1, @NonNull Button btnWelcomeLater, @NonNull Button btnWelcomeUpdate,
      @NonNull TextView city, @NonNull LinearLayout connectDet, @NonNull ImageView connectEvaPower,
      @NonNull TextView connectTextView8, @NonNull LinearLayout constraintLayoutMain,
      @NonNull ConstraintLayout constraintLayoutMain1, @NonNull RelativeLayout container,
      @NonNull ImageView download, @NonNull TextView downloadTextView7,
      @NonNull TextView downloadTextView8, @NonNull TextView ipTextView9, @NonNull ImageView ivServers,
      @NonNull LinearLayout laAnimationConnect, @NonNull LinearLayout linearLayoutMainServers,
      @NonNull LinearLayout linearLayoutTitleBar, @NonNull LinearLayout llAdMsg,
      @NonNull LinearLayout llFaqGoBack, @NonNull LinearLayout llUpdateDetails,
      @NonNull TextView loginBtnText, @NonNull LinearLayout mainBanner, @NonNull ImageView optionsButton3,
      @NonNull TextView proBudge, @NonNull TextView proTimeMessageTopText,
      @NonNull ProgressBar progressBar5, @NonNull CardView servers,
      @NonNull LinearLayout serversBt, @NonNull TextView textViewAd, @NonNull TextView tvMainCountDown,
      @NonNull TextView tvMessageBottomText, @NonNull TextView tvMessageTopText,
      @NonNull LinearLayout tvTestSpeedBottomText, @NonNull TextView tvWelcomeDescription,
      @NonNull TextView tvWelcomeSize, @NonNull TextView tvWelcomeTitle,
      @NonNull TextView tvWelcomeVersion, @NonNull ImageView upload, @NonNull TextView uploadTextView6,
      @NonNull TextView uploadTextView8, @NonNull LinearLayout usegLine,
      @NonNull LinearLayout viewConnectBtn, @NonNull LinearLayout viewConnectBtn2) {
    this.rootView = rootView;
    this.adLine = adLine;
    this.adView1 = adView1;
    this.btnWelcomeLater = btnWelcomeLater;
    this.btnWelcomeUpdate = btnWelcomeUpdate;
    this.city = city;
    this.connectDet = connectDet;
    this.connectEvaPower = connectEvaPower;
    this.connectTextView8 = connectTextView8;
    this.constraintLayoutMain = constraintLayoutMain;
    this.constraintLayoutMain1 = constraintLayoutMain1;
    this.container = container;
    this.download = download;
    this.downloadTextView7 = downloadTextView7;
    this.downloadTextView8 = downloadTextView8;
    this.ipTextView9 = ipTextView9;
    this.ivServers = ivServers;
    this.laAnimationConnect = laAnimationConnect;
    this.linearLayoutMainServers = linearLayoutMainServers;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llAdMsg = llAdMsg;
    this.llFaqGoBack = llFaqGoBack;
    this.llUpdateDetails = llUpdateDetails;
    this.loginBtnText = loginBtnText;
    this.mainBanner = mainBanner;
    this.optionsButton3 = optionsButton3;
    this.proBudge = proBudge;
    this.proTimeMessageTopText = proTimeMessageTopText;
    this.progressBar5 = progressBar5;
    this.servers = servers;
    this.serversBt = serversBt;
    this.textViewAd = textViewAd;
    this.tvMainCountDown = tvMainCountDown;
    this.tvMessageBottomText = tvMessageBottomText;
    this.tvMessageTopText = tvMessageTopText;
    this.tvTestSpeedBottomText = tvTestSpeedBottomText;
    this.tvWelcomeDescription = tvWelcomeDescription;
    this.tvWelcomeSize = tvWelcomeSize;
    this.tvWelcomeTitle = tvWelcomeTitle;
    this.tvWelcomeVersion = tvWelcomeVersion;
    this.upload = upload;
    this.uploadTextView6 = uploadTextView6;
    this.uploadTextView8 = uploadTextView8;
    this.usegLine = usegLine;
    this.viewConnectBtn = viewConnectBtn;
    this.viewConnectBtn2 = viewConnectBtn2;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the tree is inflated without a parent's layout params and is
   * left detached.
   */
  @NonNull
  public static ConnectFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null because
   * the root is added to it directly.
   */
  @NonNull
  public static ConnectFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's LayoutParams for that parent type, while
    // false for attachToRoot keeps the call returning the inflated root instead of parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.connect_fragment_v2, parent, false);
    // The root is attached by hand after inflation, so the view handed to bind is always the
    // layout's own root whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants in a fixed order; the first one not found ends
   * the search, so only that id is reported even if others are also absent. rootView must be a
   * LinearLayout, since it is cast to one both for constraintLayoutMain and for the constructor.
   */
  @NonNull
  public static ConnectFragmentV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for use in the error message.
    int id;
    // Every break missingId jumps past the return to the exception below; the block cannot end
    // normally because its last statement returns.
    missingId: {
      id = R.id.adLine;
      // findChildViewById returns null when no descendant carries this id. The result is cast to
      // the declared local type, so a view of another class with the same id throws
      // ClassCastException here instead of reaching the null check.
      LinearLayout adLine = ViewBindings.findChildViewById(rootView, id);
      if (adLine == null) {
        break missingId;
      }

      id = R.id.adView1;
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

      id = R.id.connect_det;
      LinearLayout connectDet = ViewBindings.findChildViewById(rootView, id);
      if (connectDet == null) {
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

      // The root is taken directly rather than looked up, with no null check, so a root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout constraintLayoutMain = (LinearLayout) rootView;

      // A separate descendant found by id, distinct from the root taken just above.
      id = R.id.constraintLayoutMain1;
      ConstraintLayout constraintLayoutMain1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMain1 == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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
      LinearLayout linearLayoutMainServers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMainServers == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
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

      id = R.id.login_btn_text;
      TextView loginBtnText = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnText == null) {
        break missingId;
      }

      id = R.id.main_banner;
      LinearLayout mainBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainBanner == null) {
        break missingId;
      }

      id = R.id.options_button3;
      ImageView optionsButton3 = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton3 == null) {
        break missingId;
      }

      id = R.id.pro_budge;
      TextView proBudge = ViewBindings.findChildViewById(rootView, id);
      if (proBudge == null) {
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

      // Typed as CardView, so the layout's servers element must be an androidx CardView or a
      // subclass.
      id = R.id.servers;
      CardView servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.serversBt;
      LinearLayout serversBt = ViewBindings.findChildViewById(rootView, id);
      if (serversBt == null) {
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

      id = R.id.tv_test_speed_bottom_text;
      LinearLayout tvTestSpeedBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvTestSpeedBottomText == null) {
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

      id = R.id.useg_line;
      LinearLayout usegLine = ViewBindings.findChildViewById(rootView, id);
      if (usegLine == null) {
        break missingId;
      }

      id = R.id.view_connect_btn;
      LinearLayout viewConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectBtn == null) {
        break missingId;
      }

      // Last lookup; view_connect_btn_2 is a different id from view_connect_btn checked just
      // before it.
      id = R.id.view_connect_btn_2;
      LinearLayout viewConnectBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectBtn2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the first argument, so
      // one LinearLayout becomes both rootView and constraintLayoutMain.
      return new ConnectFragmentV2Binding((LinearLayout) rootView, adLine, adView1, btnWelcomeLater,
          btnWelcomeUpdate, city, connectDet, connectEvaPower, connectTextView8,
          constraintLayoutMain, constraintLayoutMain1, container, download, downloadTextView7,
          downloadTextView8, ipTextView9, ivServers, laAnimationConnect, linearLayoutMainServers,
          linearLayoutTitleBar, llAdMsg, llFaqGoBack, llUpdateDetails, loginBtnText, mainBanner,
          optionsButton3, proBudge, proTimeMessageTopText, progressBar5, servers, serversBt,
          textViewAd, tvMainCountDown, tvMessageBottomText, tvMessageTopText, tvTestSpeedBottomText,
          tvWelcomeDescription, tvWelcomeSize, tvWelcomeTitle, tvWelcomeVersion, upload,
          uploadTextView6, uploadTextView8, usegLine, viewConnectBtn, viewConnectBtn2);
    }
    // Example: if connect_det is absent, id still equals R.id.connect_det, and getResourceName
    // turns it into a full name of the form package:id/connect_det.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise on bind's result; the
    // message is the fixed prefix followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
