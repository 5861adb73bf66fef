/*
 * Declares the data-binding type for R.layout.new_profile_update_dialog and exposes its one
 * TextView, updateText. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() as the component. Which concrete subclass instance is
 * returned is decided by the data-binding library from the layout id.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.webapp.myvpn.R;

public abstract class NewProfileUpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView updateText;

  /**
   * Protected, so instances come only from subclasses. _bindingComponent, _root and
   * _localFieldCount are forwarded unchanged to ViewDataBinding.
   */
  protected NewProfileUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView updateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateText = updateText;
  }

  @NonNull
  public static NewProfileUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. The overload below then returns
    // the binding, not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewProfileUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewProfileUpdateDialogBinding>inflateInternal(inflater, R.layout.new_profile_update_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NewProfileUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewProfileUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the layout_ attributes on the layout's root
    // element are not resolved against any parent.
    return ViewDataBinding.<NewProfileUpdateDialogBinding>inflateInternal(inflater, R.layout.new_profile_update_dialog, null, false, component);
  }

  public static NewProfileUpdateDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewProfileUpdateDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns whatever binding the library produces for this layout id. The cast relies on that
    // object extending this class.
    return (NewProfileUpdateDialogBinding)bind(component, view, R.layout.new_profile_update_dialog);
  }
}
