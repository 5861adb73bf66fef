/*
 * Declares the data-binding holder for the seccess_promo_add_dialog layout: twelve final view
 * fields, set once through the protected constructor, plus static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and every bind overload
 * ends in ViewDataBinding.bind, so the data-binding runtime creates the concrete instance.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.webapp.myvpn.R;

public abstract class SeccessPromoAddDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout choseConnectedTypesTxt1;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final ImageView detailImage1;

  @NonNull
  public final ImageView detailImage2;

  @NonNull
  public final ImageView detailImage3;

  @NonNull
  public final ImageView detailImage4;

  @NonNull
  public final ImageView detailImages;

  @NonNull
  public final LinearLayout pro;

  @NonNull
  public final LinearLayout proTaype1;

  @NonNull
  public final LinearLayout proTaype2;

  @NonNull
  public final LinearLayout proTaype3;

  @NonNull
  public final LinearLayout proTaype4;

  /**
   * _localFieldCount is forwarded to ViewDataBinding to size its table of observed fields. The
   * view arguments arrive already resolved, so this constructor does no lookups of its own.
   */
  protected SeccessPromoAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout choseConnectedTypesTxt1, ImageView detailImage, ImageView detailImage1,
      ImageView detailImage2, ImageView detailImage3, ImageView detailImage4, ImageView detailImages,
      LinearLayout pro, LinearLayout proTaype1, LinearLayout proTaype2, LinearLayout proTaype3,
      LinearLayout proTaype4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choseConnectedTypesTxt1 = choseConnectedTypesTxt1;
    this.detailImage = detailImage;
    this.detailImage1 = detailImage1;
    this.detailImage2 = detailImage2;
    this.detailImage3 = detailImage3;
    this.detailImage4 = detailImage4;
    this.detailImages = detailImages;
    this.pro = pro;
    this.proTaype1 = proTaype1;
    this.proTaype2 = proTaype2;
    this.proTaype3 = proTaype3;
    this.proTaype4 = proTaype4;
  }

  @NonNull
  public static SeccessPromoAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component first, then delegates to the component overload; root and
    // attachToRoot keep their LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static SeccessPromoAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeccessPromoAddDialogBinding>inflateInternal(inflater, R.layout.seccess_promo_add_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SeccessPromoAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static SeccessPromoAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeccessPromoAddDialogBinding>inflateInternal(inflater, R.layout.seccess_promo_add_dialog, null, false, component);
  }

  public static SeccessPromoAddDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static SeccessPromoAddDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (SeccessPromoAddDialogBinding)bind(component, view, R.layout.seccess_promo_add_dialog);
  }
}
