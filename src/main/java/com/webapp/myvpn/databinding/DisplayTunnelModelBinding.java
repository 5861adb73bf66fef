/*
 * Declares the data-binding type for the display_tunnel_model layout, exposing its disconnect
 * button and text view as fields. Each inflate and bind overload funnels into ViewDataBinding's
 * inflateInternal or its static bind with this layout id, using DataBindingUtil's default
 * component when none is given; those helpers obtain the concrete implementation that fills the
 * fields.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.webapp.myvpn.R;

public abstract class DisplayTunnelModelBinding extends ViewDataBinding {
  @NonNull
  public final Button button2Disconnect;

  @NonNull
  public final TextView dissText;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the implementation
   * passes 0.
   */
  protected DisplayTunnelModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button2Disconnect, TextView dissText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button2Disconnect = button2Disconnect;
    this.dissText = dissText;
  }

  @NonNull
  public static DisplayTunnelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisplayTunnelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation, attachment and creation of the concrete binding to the data binding
    // library for R.layout.display_tunnel_model.
    return ViewDataBinding.<DisplayTunnelModelBinding>inflateInternal(inflater, R.layout.display_tunnel_model, root, attachToRoot, component);
  }

  @NonNull
  public static DisplayTunnelModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisplayTunnelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached.
    return ViewDataBinding.<DisplayTunnelModelBinding>inflateInternal(inflater, R.layout.display_tunnel_model, null, false, component);
  }

  public static DisplayTunnelModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DisplayTunnelModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's static bind selects the implementation for the given layout id; the cast
    // assumes that id maps to this type.
    return (DisplayTunnelModelBinding)bind(component, view, R.layout.display_tunnel_model);
  }
}
