/*
 * Ties the tv_file_list_item layout to a TvMainActivity.KeyedFile and a String key through
 * AndroidX data binding. Every static inflate and bind overload ends at
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * pass DataBindingUtil's default component. The item and key are set through abstract setters that
 * a concrete subclass implements, and the getters read back the protected fields.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.webapp.myvpn.R;
import com.webapp.myvpn.activity.TvMainActivity;

public abstract class TvFileListItemBinding extends ViewDataBinding {
  @Bindable
  protected TvMainActivity.KeyedFile mItem;

  @Bindable
  protected String mKey;

  protected TvFileListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TvFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need no binding component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TvFileListItemBinding>inflateInternal(inflater, R.layout.tv_file_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TvFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TvFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false leaves the inflated root detached.
    return ViewDataBinding.<TvFileListItemBinding>inflateInternal(inflater, R.layout.tv_file_list_item, null, false, component);
  }

  public static TvFileListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TvFileListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TvFileListItemBinding)bind(component, view, R.layout.tv_file_list_item);
  }

  /**
   * getItem returns what the subclass setter put in mItem, or null until it is set.
   */
  public abstract void setItem(@Nullable TvMainActivity.KeyedFile item);

  @Nullable
  public TvMainActivity.KeyedFile getItem() {
    return mItem;
  }

  public abstract void setKey(@Nullable String key);

  @Nullable
  public String getKey() {
    return mKey;
  }
}
