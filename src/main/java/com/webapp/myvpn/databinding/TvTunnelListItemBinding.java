/*
 * Ties the tv_tunnel_list_item layout to an ObservableTunnel, a String key and two
 * ObservableBoolean flags for deleting and focus through AndroidX data binding. The three child
 * text views for delete, name and transfer are exposed as public final fields. Every static
 * inflate and bind overload ends at ViewDataBinding.inflateInternal or bind with that layout id.
 * The overloads without a component pass DataBindingUtil's default component. The four bindable
 * values are set through abstract setters, and their getters read the protected fields back.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.webapp.myvpn.R;
import com.webapp.myvpn.model.ObservableTunnel;

public abstract class TvTunnelListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView tunnelDelete;

  @NonNull
  public final MaterialTextView tunnelName;

  @NonNull
  public final MaterialTextView tunnelTransfer;

  /**
   * The flags are held as ObservableBoolean objects rather than plain booleans, so a caller can
   * keep the same object and flip its value later without calling the setter again.
   */
  @Bindable
  protected ObservableBoolean mIsDeleting;

  @Bindable
  protected ObservableBoolean mIsFocused;

  @Bindable
  protected ObservableTunnel mItem;

  @Bindable
  protected String mKey;

  /**
   * The three text views arrive already resolved from the inflated layout and are kept as final
   * fields, so callers reach them without looking up ids.
   */
  protected TvTunnelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView tunnelDelete, MaterialTextView tunnelName, MaterialTextView tunnelTransfer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tunnelDelete = tunnelDelete;
    this.tunnelName = tunnelName;
    this.tunnelTransfer = tunnelTransfer;
  }

  @NonNull
  public static TvTunnelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvTunnelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TvTunnelListItemBinding>inflateInternal(inflater, R.layout.tv_tunnel_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TvTunnelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvTunnelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<TvTunnelListItemBinding>inflateInternal(inflater, R.layout.tv_tunnel_list_item, null, false, component);
  }

  public static TvTunnelListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvTunnelListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TvTunnelListItemBinding)bind(component, view, R.layout.tv_tunnel_list_item);
  }

  public abstract void setIsDeleting(@Nullable ObservableBoolean isDeleting);

  @Nullable
  public ObservableBoolean getIsDeleting() {
    return mIsDeleting;
  }

  public abstract void setIsFocused(@Nullable ObservableBoolean isFocused);

  @Nullable
  public ObservableBoolean getIsFocused() {
    return mIsFocused;
  }

  /**
   * getItem returns what the subclass setter put in mItem, or null until it is set.
   */
  public abstract void setItem(@Nullable ObservableTunnel item);

  @Nullable
  public ObservableTunnel getItem() {
    return mItem;
  }

  public abstract void setKey(@Nullable String key);

  @Nullable
  public String getKey() {
    return mKey;
  }
}
