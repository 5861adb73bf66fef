/*
 * Typed handle for the config_naming_dialog_fragment layout under the data-binding library. Two
 * public fields expose the tunnel-name input and the TextInputLayout around it. Every static
 * inflate and bind method routes into ViewDataBinding with this layout's id. The overloads without
 * a component argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one. The class is abstract, so every instance the methods return is a
 * subclass that supplies the binding logic.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.webapp.myvpn.R;

public abstract class ConfigNamingDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText tunnelNameText;

  @NonNull
  public final TextInputLayout tunnelNameTextLayout;

  /**
   * _localFieldCount tells the base class how many observable fields to track; a subclass passes
   * its own count, along with the two views it resolved.
   */
  protected ConfigNamingDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText tunnelNameText,
      TextInputLayout tunnelNameTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tunnelNameText = tunnelNameText;
    this.tunnelNameTextLayout = tunnelNameTextLayout;
  }

  @NonNull
  public static ConfigNamingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfigNamingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigNamingDialogFragmentBinding>inflateInternal(inflater, R.layout.config_naming_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigNamingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfigNamingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, matching the layout-only result of the
    // one-argument overload.
    return ViewDataBinding.<ConfigNamingDialogFragmentBinding>inflateInternal(inflater, R.layout.config_naming_dialog_fragment, null, false, component);
  }

  @NonNull
  public static ConfigNamingDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfigNamingDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library does the view lookup for this layout id, and the result is cast to this type.
    return (ConfigNamingDialogFragmentBinding)bind(component, view, R.layout.config_naming_dialog_fragment);
  }
}
