/*
 * Holds typed references to the views of the server_fragment layout, whose root is a
 * ConstraintLayout. These are an ad container with an AdView, several image and text views, linear
 * layouts, a progress bar and a RecyclerView. Both inflate overloads end in bind, which fills
 * seventeen public fields, sixteen of them by id lookup in a fixed order, and builds the holder
 * through the private constructor. The first id that finds no view stops binding and is reported
 * in a NullPointerException, so no partly filled holder is ever returned.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

public final class ServerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adLine;

  @NonNull
  public final AdView adView;

  /**
   * Holds the same ConstraintLayout as rootView. rootView is private and exposed through getRoot,
   * while this public field gives the root under its layout id name.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutServers;

  @NonNull
  public final ImageView ivServersGoBack;

  @NonNull
  public final ImageView ivShadowProtocolLogo;

  @NonNull
  public final ImageView ivWireguardProtocolLogo;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llRefreshList;

  @NonNull
  public final LinearLayout llServerBack;

  @NonNull
  public final ProgressBar progressList;

  @NonNull
  public final ImageView refreshLogo;

  @NonNull
  public final RecyclerView serversListCatesRecyclerView;

  @NonNull
  public final TextView shadowsocksProtocolName;

  @NonNull
  public final LinearLayout shadowsocksProtocols;

  @NonNull
  public final TextView tvServersTitle;

  @NonNull
  public final TextView wireguardProtocolName;

  @NonNull
  public final LinearLayout wireguardProtocols;

  private ServerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adLine,
      @NonNull AdView adView, @NonNull ConstraintLayout constraintLayoutServers,
      @NonNull ImageView ivServersGoBack, @NonNull ImageView ivShadowProtocolLogo,
      @NonNull ImageView ivWireguardProtocolLogo, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llRefreshList, @NonNull LinearLayout llServerBack,
      @NonNull ProgressBar progressList, @NonNull ImageView refreshLogo,
      @NonNull RecyclerView serversListCatesRecyclerView, @NonNull TextView shadowsocksProtocolName,
      @NonNull LinearLayout shadowsocksProtocols, @NonNull TextView tvServersTitle,
      @NonNull TextView wireguardProtocolName, @NonNull LinearLayout wireguardProtocols) {
    this.rootView = rootView;
    this.adLine = adLine;
    this.adView = adView;
    this.constraintLayoutServers = constraintLayoutServers;
    this.ivServersGoBack = ivServersGoBack;
    this.ivShadowProtocolLogo = ivShadowProtocolLogo;
    this.ivWireguardProtocolLogo = ivWireguardProtocolLogo;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llRefreshList = llRefreshList;
    this.llServerBack = llServerBack;
    this.progressList = progressList;
    this.refreshLogo = refreshLogo;
    this.serversListCatesRecyclerView = serversListCatesRecyclerView;
    this.shadowsocksProtocolName = shadowsocksProtocolName;
    this.shadowsocksProtocols = shadowsocksProtocols;
    this.tvServersTitle = tvServersTitle;
    this.wireguardProtocolName = wireguardProtocolName;
    this.wireguardProtocols = wireguardProtocols;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes take no effect until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching the view. Attachment happens below only when
    // asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.server_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and each sets id first. If adLine exists but adView does
   * not, id holds R.id.adView at the break and the exception names that resource.
   * findChildViewById searches the descendants of rootView, not rootView itself.
   */
  @NonNull
  public static ServerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adLine;
      LinearLayout adLine = ViewBindings.findChildViewById(rootView, id);
      if (adLine == null) {
        break missingId;
      }

      id = R.id.adView;
      // AdView comes from the Google Mobile Ads SDK; bind only looks it up and does not load an
      // ad.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it never triggers the missing-id
      // path. A root that is not a ConstraintLayout throws ClassCastException here, after adLine
      // and adView have already been found.
      ConstraintLayout constraintLayoutServers = (ConstraintLayout) rootView;

      id = R.id.iv_servers_go_back;
      ImageView ivServersGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServersGoBack == null) {
        break missingId;
      }

      id = R.id.iv_shadow_protocol_logo;
      ImageView ivShadowProtocolLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShadowProtocolLogo == null) {
        break missingId;
      }

      id = R.id.iv_wireguard_protocol_logo;
      ImageView ivWireguardProtocolLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWireguardProtocolLogo == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_refresh_list;
      LinearLayout llRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (llRefreshList == null) {
        break missingId;
      }

      id = R.id.ll_server_back;
      LinearLayout llServerBack = ViewBindings.findChildViewById(rootView, id);
      if (llServerBack == null) {
        break missingId;
      }

      id = R.id.progress_list;
      ProgressBar progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      id = R.id.refresh_logo;
      ImageView refreshLogo = ViewBindings.findChildViewById(rootView, id);
      if (refreshLogo == null) {
        break missingId;
      }

      id = R.id.servers_list_cates_recyclerView;
      RecyclerView serversListCatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serversListCatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.shadowsocks_protocol_name;
      TextView shadowsocksProtocolName = ViewBindings.findChildViewById(rootView, id);
      if (shadowsocksProtocolName == null) {
        break missingId;
      }

      id = R.id.shadowsocks_protocols;
      LinearLayout shadowsocksProtocols = ViewBindings.findChildViewById(rootView, id);
      if (shadowsocksProtocols == null) {
        break missingId;
      }

      id = R.id.tv_servers_title;
      TextView tvServersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServersTitle == null) {
        break missingId;
      }

      id = R.id.wireguard_protocol_name;
      TextView wireguardProtocolName = ViewBindings.findChildViewById(rootView, id);
      if (wireguardProtocolName == null) {
        break missingId;
      }

      id = R.id.wireguard_protocols;
      LinearLayout wireguardProtocols = ViewBindings.findChildViewById(rootView, id);
      if (wireguardProtocols == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root reaches the constructor twice, as
      // the private rootView and as constraintLayoutServers.
      return new ServerFragmentBinding((ConstraintLayout) rootView, adLine, adView,
          constraintLayoutServers, ivServersGoBack, ivShadowProtocolLogo, ivWireguardProtocolLogo,
          linearLayoutTitleBar, llRefreshList, llServerBack, progressList, refreshLogo,
          serversListCatesRecyclerView, shadowsocksProtocolName, shadowsocksProtocols,
          tvServersTitle, wireguardProtocolName, wireguardProtocols);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the view's
    // resources. Otherwise it yields the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
