/*
 * Binds the server-list bottom sheet layout to typed view references. inflate builds the tree from
 * R.layout.server_list_bottom_sheet and passes it to bind. bind looks up each required child by id
 * and stops with the name of the first one it cannot find. The resulting object holds final
 * references to the root and its children, so callers reach the recycler view, ad view, title text
 * and back and refresh controls without repeated lookups. Every reference is fixed at
 * construction, so an instance stays tied to the one view tree it was bound from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

public final class ServerListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLine;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout constraintLayoutServers;

  @NonNull
  public final ImageView ivServersGoBack;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llServerBack;

  @NonNull
  public final LinearLayout llServerRefresh;

  @NonNull
  public final ImageView protocolLogo;

  @NonNull
  public final RecyclerView serversListCatesRecyclerView;

  @NonNull
  public final TextView tvServersTitle;

  /**
   * Arguments are positional and several share a type, so the caller must pass them in declaration
   * order; swapping two LinearLayouts would compile and silently misbind.
   */
  private ServerListBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLine,
      @NonNull AdView adView, @NonNull LinearLayout constraintLayoutServers,
      @NonNull ImageView ivServersGoBack, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llServerBack, @NonNull LinearLayout llServerRefresh,
      @NonNull ImageView protocolLogo, @NonNull RecyclerView serversListCatesRecyclerView,
      @NonNull TextView tvServersTitle) {
    this.rootView = rootView;
    this.adLine = adLine;
    this.adView = adView;
    this.constraintLayoutServers = constraintLayoutServers;
    this.ivServersGoBack = ivServersGoBack;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llServerBack = llServerBack;
    this.llServerRefresh = llServerRefresh;
    this.protocolLogo = protocolLogo;
    this.serversListCatesRecyclerView = serversListCatesRecyclerView;
    this.tvServersTitle = tvServersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied to the inflated root, and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the new root rather than the parent,
    // while the parent still supplies layout params. Attachment is then done by hand below.
    // attachToParent true requires a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.server_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labelled block. Each failed lookup breaks out to the error path below with id still holding
    // the id that failed. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.adLine;
      LinearLayout adLine = ViewBindings.findChildViewById(rootView, id);
      if (adLine == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The root is taken by cast, not by a child lookup, so id keeps its previous value. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout constraintLayoutServers = (LinearLayout) rootView;

      id = R.id.iv_servers_go_back;
      ImageView ivServersGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServersGoBack == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_server_back;
      LinearLayout llServerBack = ViewBindings.findChildViewById(rootView, id);
      if (llServerBack == null) {
        break missingId;
      }

      id = R.id.ll_server_refresh;
      LinearLayout llServerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llServerRefresh == null) {
        break missingId;
      }

      id = R.id.protocol_logo;
      ImageView protocolLogo = ViewBindings.findChildViewById(rootView, id);
      if (protocolLogo == null) {
        break missingId;
      }

      id = R.id.servers_list_cates_recyclerView;
      RecyclerView serversListCatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serversListCatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_servers_title;
      TextView tvServersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServersTitle == null) {
        break missingId;
      }

      return new ServerListBottomSheetBinding((LinearLayout) rootView, adLine, adView,
          constraintLayoutServers, ivServersGoBack, linearLayoutTitleBar, llServerBack,
          llServerRefresh, protocolLogo, serversListCatesRecyclerView, tvServersTitle);
    }
    // Example: if adLine is found but adView is not, id is R.id.adView at this point, and the
    // message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
