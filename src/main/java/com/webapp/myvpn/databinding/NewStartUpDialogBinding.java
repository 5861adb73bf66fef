/*
 * Declares the data-binding type for R.layout.new_start_up_dialog and holds twenty-one of its
 * views as public final fields. These are LinearLayouts, TextViews and ImageViews. Creation goes
 * through inflate or bind, which pass this layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The library then returns the concrete subclass, which fills every field
 * through the protected constructor. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.webapp.myvpn.R;

public abstract class NewStartUpDialogBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never reassigned, so callers read views directly
   * instead of looking them up by id.
   */
  @NonNull
  public final LinearLayout choseConnectedTypesTxt1;

  @NonNull
  public final LinearLayout choseConnectedTypesTxt3;

  @NonNull
  public final TextView des1;

  @NonNull
  public final TextView des2;

  @NonNull
  public final TextView des3;

  @NonNull
  public final TextView des4;

  @NonNull
  public final ImageView detailImage1;

  @NonNull
  public final ImageView detailImage2;

  @NonNull
  public final ImageView detailImage3;

  @NonNull
  public final ImageView detailImage4;

  /**
   * Typed as a TextView, unlike the four ImageView fields detailImage1 to detailImage4.
   */
  @NonNull
  public final TextView detailImages;

  @NonNull
  public final LinearLayout pro;

  @NonNull
  public final TextView proAccountDes1;

  @NonNull
  public final TextView proAccountDes2;

  @NonNull
  public final TextView proAccountTitle;

  @NonNull
  public final LinearLayout proTaype1;

  @NonNull
  public final LinearLayout proTaype2;

  @NonNull
  public final LinearLayout proTaype3;

  @NonNull
  public final LinearLayout proTaype4;

  @NonNull
  public final TextView tryFreeBtnText;

  @NonNull
  public final TextView watchAdBtnText;

  /**
   * Argument order alone decides which view lands in which field. Swapping two views from the
   * same-typed runs (des1 to des4, detailImage1 to detailImage4, proTaype1 to proTaype4) would
   * still compile but would bind the wrong views. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected NewStartUpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout choseConnectedTypesTxt1, LinearLayout choseConnectedTypesTxt3, TextView des1,
      TextView des2, TextView des3, TextView des4, ImageView detailImage1, ImageView detailImage2,
      ImageView detailImage3, ImageView detailImage4, TextView detailImages, LinearLayout pro,
      TextView proAccountDes1, TextView proAccountDes2, TextView proAccountTitle,
      LinearLayout proTaype1, LinearLayout proTaype2, LinearLayout proTaype3, LinearLayout proTaype4,
      TextView tryFreeBtnText, TextView watchAdBtnText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choseConnectedTypesTxt1 = choseConnectedTypesTxt1;
    this.choseConnectedTypesTxt3 = choseConnectedTypesTxt3;
    this.des1 = des1;
    this.des2 = des2;
    this.des3 = des3;
    this.des4 = des4;
    this.detailImage1 = detailImage1;
    this.detailImage2 = detailImage2;
    this.detailImage3 = detailImage3;
    this.detailImage4 = detailImage4;
    this.detailImages = detailImages;
    this.pro = pro;
    this.proAccountDes1 = proAccountDes1;
    this.proAccountDes2 = proAccountDes2;
    this.proAccountTitle = proAccountTitle;
    this.proTaype1 = proTaype1;
    this.proTaype2 = proTaype2;
    this.proTaype3 = proTaype3;
    this.proTaype4 = proTaype4;
    this.tryFreeBtnText = tryFreeBtnText;
    this.watchAdBtnText = watchAdBtnText;
  }

  @NonNull
  public static NewStartUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. When attachToRoot is
    // true, root must be the parent that receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewStartUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its id and returns the binding for the new view, not for the parent.
    return ViewDataBinding.<NewStartUpDialogBinding>inflateInternal(inflater, R.layout.new_start_up_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NewStartUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and then inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewStartUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view is left unattached and its root layout_ attributes are
    // not resolved against a parent.
    return ViewDataBinding.<NewStartUpDialogBinding>inflateInternal(inflater, R.layout.new_start_up_dialog, null, false, component);
  }

  public static NewStartUpDialogBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewStartUpDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subclass of this type.
    return (NewStartUpDialogBinding)bind(component, view, R.layout.new_start_up_dialog);
  }
}
