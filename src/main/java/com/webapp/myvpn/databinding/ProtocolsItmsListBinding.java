/*
 * Binds one row of the protocol list: a LinearLayout root, exposed as both rootView and
 * llProtocolItem, holding a logo image, a RadioButton, a name text and an inner LinearLayout found
 * by its own id. inflate reads the layout and passes the root to bind. bind looks up the four
 * children in a fixed order and throws NullPointerException naming the first one that is absent.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class ProtocolsItmsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProtocolLogo;

  @NonNull
  public final LinearLayout llProtocolItem;

  @NonNull
  public final RadioButton protocolCheck;

  @NonNull
  public final TextView protocolName;

  @NonNull
  public final LinearLayout protocols;

  private ProtocolsItmsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProtocolLogo, @NonNull LinearLayout llProtocolItem,
      @NonNull RadioButton protocolCheck, @NonNull TextView protocolName,
      @NonNull LinearLayout protocols) {
    this.rootView = rootView;
    this.ivProtocolLogo = ivProtocolLogo;
    this.llProtocolItem = llProtocolItem;
    this.protocolCheck = protocolCheck;
    this.protocolName = protocolName;
    this.protocols = protocols;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolsItmsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolsItmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and is added to the parent only when attachToParent is
    // true, in which case the parent must not be null.
    View root = inflater.inflate(R.layout.protocols_itms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolsItmsListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it pointing at the
    // child that was not found.
    missingId: {
      id = R.id.iv_protocol_logo;
      ImageView ivProtocolLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolLogo == null) {
        break missingId;
      }

      // The row container is the root itself, so it needs no lookup and does not change id. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout llProtocolItem = (LinearLayout) rootView;

      id = R.id.protocol_check;
      RadioButton protocolCheck = ViewBindings.findChildViewById(rootView, id);
      if (protocolCheck == null) {
        break missingId;
      }

      id = R.id.protocol_name;
      TextView protocolName = ViewBindings.findChildViewById(rootView, id);
      if (protocolName == null) {
        break missingId;
      }

      id = R.id.protocols;
      // protocols is a separate inner LinearLayout resolved by id, not the root that
      // llProtocolItem refers to.
      LinearLayout protocols = ViewBindings.findChildViewById(rootView, id);
      if (protocols == null) {
        break missingId;
      }

      return new ProtocolsItmsListBinding((LinearLayout) rootView, ivProtocolLogo, llProtocolItem,
          protocolCheck, protocolName, protocols);
    }
    // getResourceName turns the missing id into its resource name so the exception identifies
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
