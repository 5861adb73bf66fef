/*
 * View binding for wining_box_dialog. inflate inflates the layout, optionally attaches it, and
 * calls bind. bind checks twelve child ids in a fixed order and reuses the root as
 * constraintLayoutServers, then passes everything to the private constructor, which stores the
 * views without checks. A missing child fails the whole bind, so a binding holds either all views
 * or none.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

/**
 * Typed handles for the views in wining_box_dialog. Every field is non-null once bind returns,
 * and constraintLayoutServers refers to the same view as the root.
 */
public final class WiningBoxDialogBinding implements ViewBinding {
  /**
   * This is exposed through getRoot, and bind also passes it in as constraintLayoutServers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintLayoutServers;

  @NonNull
  public final TextView decWinText;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final ImageView ivServersGoBack;

  /**
   * Both list views must exist in the layout for bind to succeed, whichever one the caller shows.
   */
  @NonNull
  public final ListView lsServersListDark;

  @NonNull
  public final ListView lsServersListLight;

  @NonNull
  public final TextView pointsToWin;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final TextView shareBtnText;

  @NonNull
  public final LinearLayout shareLinerLayout;

  @NonNull
  public final TextView tvServersTitle;

  @NonNull
  public final TextView winPointText;

  /**
   * Only bind calls this, so each argument has already been checked for null.
   */
  private WiningBoxDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout constraintLayoutServers, @NonNull TextView decWinText,
      @NonNull ImageView emptyImg, @NonNull ImageView ivServersGoBack,
      @NonNull ListView lsServersListDark, @NonNull ListView lsServersListLight,
      @NonNull TextView pointsToWin, @NonNull ProgressBar progressBar7,
      @NonNull TextView shareBtnText, @NonNull LinearLayout shareLinerLayout,
      @NonNull TextView tvServersTitle, @NonNull TextView winPointText) {
    this.rootView = rootView;
    this.adView = adView;
    this.constraintLayoutServers = constraintLayoutServers;
    this.decWinText = decWinText;
    this.emptyImg = emptyImg;
    this.ivServersGoBack = ivServersGoBack;
    this.lsServersListDark = lsServersListDark;
    this.lsServersListLight = lsServersListLight;
    this.pointsToWin = pointsToWin;
    this.progressBar7 = progressBar7;
    this.shareBtnText = shareBtnText;
    this.shareLinerLayout = shareLinerLayout;
    this.tvServersTitle = tvServersTitle;
    this.winPointText = winPointText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WiningBoxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiningBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and then added by hand. With attachToParent true a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.wining_box_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. If both empty_img and win_point_text
   * were absent, the error names only empty_img.
   */
  @NonNull
  public static WiningBoxDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast to ConstraintLayout right after this lookup. A root of another type
      // therefore throws ClassCastException before any of the later ids are checked.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // constraintLayoutServers is the root itself, not a child.
      ConstraintLayout constraintLayoutServers = (ConstraintLayout) rootView;

      id = R.id.dec_win_text;
      // findChildViewById searches the root's descendants, not the root itself. That is why the
      // root is taken directly above rather than looked up by id.
      TextView decWinText = ViewBindings.findChildViewById(rootView, id);
      if (decWinText == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.iv_servers_go_back;
      ImageView ivServersGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServersGoBack == null) {
        break missingId;
      }

      id = R.id.ls_servers_list_dark;
      ListView lsServersListDark = ViewBindings.findChildViewById(rootView, id);
      if (lsServersListDark == null) {
        break missingId;
      }

      id = R.id.ls_servers_list_light;
      ListView lsServersListLight = ViewBindings.findChildViewById(rootView, id);
      if (lsServersListLight == null) {
        break missingId;
      }

      id = R.id.points_to_win;
      TextView pointsToWin = ViewBindings.findChildViewById(rootView, id);
      if (pointsToWin == null) {
        break missingId;
      }

      id = R.id.progressBar7;
      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar7 == null) {
        break missingId;
      }

      id = R.id.share_btn_text;
      TextView shareBtnText = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnText == null) {
        break missingId;
      }

      id = R.id.share_linerLayout;
      LinearLayout shareLinerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinerLayout == null) {
        break missingId;
      }

      id = R.id.tv_servers_title;
      TextView tvServersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServersTitle == null) {
        break missingId;
      }

      id = R.id.win_point_text;
      TextView winPointText = ViewBindings.findChildViewById(rootView, id);
      if (winPointText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as constraintLayoutServers.
      return new WiningBoxDialogBinding((ConstraintLayout) rootView, adView,
          constraintLayoutServers, decWinText, emptyImg, ivServersGoBack, lsServersListDark,
          lsServersListLight, pointsToWin, progressBar7, shareBtnText, shareLinerLayout,
          tvServersTitle, winPointText);
    }
    // id holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
