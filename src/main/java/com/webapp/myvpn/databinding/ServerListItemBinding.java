/*
 * Binds one server-list row layout to typed references for its flag and signal images, its country
 * and pro texts, and its servers container. inflate creates the row from
 * R.layout.server_list_item, usually against a list parent, and hands it to bind. bind resolves
 * every child in a fixed order and throws on the first absent id, so a returned binding always has
 * all six references set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class ServerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivSignalStrength;

  /**
   * Alias of the row's root view, not a child. getRoot and this field return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView pro;

  @NonNull
  public final LinearLayout servers;

  @NonNull
  public final TextView tvCountry;

  /**
   * Parameter order must match the field list; ivFlag and ivSignalStrength share a type and would
   * swap without a compile error.
   */
  private ServerListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag,
      @NonNull ImageView ivSignalStrength, @NonNull LinearLayout llItem, @NonNull TextView pro,
      @NonNull LinearLayout servers, @NonNull TextView tvCountry) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivSignalStrength = ivSignalStrength;
    this.llItem = llItem;
    this.pro = pro;
    this.servers = servers;
    this.tvCountry = tvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the row itself. The parent only lends layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A missing view breaks to the throw below with id naming it. Views after the first missing
    // one are never looked up.
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_signal_strength;
      ImageView ivSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalStrength == null) {
        break missingId;
      }

      // id is not reassigned here; a non-LinearLayout root throws ClassCastException rather than
      // the missing-view error.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.pro;
      TextView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.servers;
      LinearLayout servers = ViewBindings.findChildViewById(rootView, id);
      if (servers == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      return new ServerListItemBinding((LinearLayout) rootView, ivFlag, ivSignalStrength, llItem,
          pro, servers, tvCountry);
    }
    // Example: if iv_flag and iv_signal_strength resolve but pro does not, id is R.id.pro, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
