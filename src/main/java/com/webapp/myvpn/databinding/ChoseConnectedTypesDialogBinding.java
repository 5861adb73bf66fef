/*
 * Abstract data-binding base for chose_connected_types_dialog: nine public view fields plus static
 * inflate and bind factories. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one explicitly.
 * Inflation goes through ViewDataBinding.inflateInternal with this layout id, which builds the
 * binding for the inflated views. bind looks up the binding for an existing view and casts it to
 * this type.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

/**
 * Data-binding base for chose_connected_types_dialog. Every field is assigned once, from the views
 * that the generated subclass passes to the constructor.
 */
public abstract class ChoseConnectedTypesDialogBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView chooseProDec;

  @NonNull
  public final TextView chooseProTitle;

  @NonNull
  public final LinearLayout choseConnectedTypesTxt1;

  @NonNull
  public final LinearLayout choseConnectedTypesTxt2;

  @NonNull
  public final LinearLayout choseConnectedTypesTxt3;

  @NonNull
  public final TextView freeBtnText;

  @NonNull
  public final TextView getProBtnText;

  @NonNull
  public final TextView watchAdBtnText;

  /**
   * The view parameters follow field order.
   */
  protected ChoseConnectedTypesDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, TextView chooseProDec, TextView chooseProTitle,
      LinearLayout choseConnectedTypesTxt1, LinearLayout choseConnectedTypesTxt2,
      LinearLayout choseConnectedTypesTxt3, TextView freeBtnText, TextView getProBtnText,
      TextView watchAdBtnText) {
    // The third argument is the count of observed local fields, and the Impl subclass passes 0
    // because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.chooseProDec = chooseProDec;
    this.chooseProTitle = chooseProTitle;
    this.choseConnectedTypesTxt1 = choseConnectedTypesTxt1;
    this.choseConnectedTypesTxt2 = choseConnectedTypesTxt2;
    this.choseConnectedTypesTxt3 = choseConnectedTypesTxt3;
    this.freeBtnText = freeBtnText;
    this.getProBtnText = getProBtnText;
    this.watchAdBtnText = watchAdBtnText;
  }

  @NonNull
  public static ChoseConnectedTypesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root is used only
    // to produce the layout parameters of the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChoseConnectedTypesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the return type. The layout id decides which generated binding
    // is created.
    return ViewDataBinding.<ChoseConnectedTypesDialogBinding>inflateInternal(inflater, R.layout.chose_connected_types_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChoseConnectedTypesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChoseConnectedTypesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with root null and attachToRoot false.
    return ViewDataBinding.<ChoseConnectedTypesDialogBinding>inflateInternal(inflater, R.layout.chose_connected_types_dialog, null, false, component);
  }

  public static ChoseConnectedTypesDialogBinding bind(@NonNull View view) {
    // Used for a view that is already inflated, for example one a dialog created itself.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChoseConnectedTypesDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from chose_connected_types_dialog for this cast to hold.
    return (ChoseConnectedTypesDialogBinding)bind(component, view, R.layout.chose_connected_types_dialog);
  }
}
