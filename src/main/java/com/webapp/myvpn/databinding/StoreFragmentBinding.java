/*
 * Binds the store fragment layout, whose root is a ScrollView, to typed references for its titles,
 * descriptions, forward control, how-to section and five price entries. inflate creates the tree
 * from R.layout.store_fragment and passes it to bind. bind resolves twenty children in a fixed
 * order and throws on the first absent one. Each price entry is exposed as a LinearLayout
 * container plus a separately looked-up TextView, so callers set text on the TextView and handle
 * the row through the container. The root is exposed through getRoot and again through liner.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class StoreFragmentBinding implements ViewBinding {
  /**
   * Backing value for getRoot. It is the same ScrollView object as liner.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView desTitle;

  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final TextView detailImages;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ImageView ivGoForward;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  /**
   * Alias of the root view, cast in bind rather than found by id, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final ScrollView liner;

  @NonNull
  public final LinearLayout llAboutForward;

  /**
   * Container for the how-to section; bind requires it like any other child.
   */
  @NonNull
  public final LinearLayout proHowTo;

  /**
   * supDec to supDec4 are four independent TextViews, each found by its own id. Their numbering
   * shows no link to the price entries.
   */
  @NonNull
  public final TextView supDec;

  @NonNull
  public final TextView supDec2;

  @NonNull
  public final TextView supDec3;

  @NonNull
  public final TextView supDec4;

  @NonNull
  public final TextView tvUsageTitle;

  /**
   * First price container. Its text is held in txtPriceText, which is looked up last in bind,
   * after the other four price pairs.
   */
  @NonNull
  public final LinearLayout txtPrice;

  /**
   * Second price container, paired with txtPrice2Text. Pairs two to five are looked up container
   * first, then text.
   */
  @NonNull
  public final LinearLayout txtPrice2;

  @NonNull
  public final TextView txtPrice2Text;

  /**
   * Third price container, paired with txtPrice3Text.
   */
  @NonNull
  public final LinearLayout txtPrice3;

  @NonNull
  public final TextView txtPrice3Text;

  /**
   * Fourth price container, paired with txtPrice4Text.
   */
  @NonNull
  public final LinearLayout txtPrice4;

  @NonNull
  public final TextView txtPrice4Text;

  /**
   * Fifth price container, paired with txtPrice5Text.
   */
  @NonNull
  public final LinearLayout txtPrice5;

  @NonNull
  public final TextView txtPrice5Text;

  /**
   * Text of the first price entry. Unlike the other pairs, it is resolved at the very end of bind.
   */
  @NonNull
  public final TextView txtPriceText;

  /**
   * Twenty-five positional arguments, many of the same type. A swapped TextView or LinearLayout
   * would compile and bind the wrong widget, so argument order must follow the field list exactly.
   */
  private StoreFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView desTitle,
      @NonNull TextView detailDescription, @NonNull TextView detailImages,
      @NonNull TextView detailTitle, @NonNull ImageView ivGoForward,
      @NonNull LinearLayout linearLayoutTitleBar, @NonNull ScrollView liner,
      @NonNull LinearLayout llAboutForward, @NonNull LinearLayout proHowTo,
      @NonNull TextView supDec, @NonNull TextView supDec2, @NonNull TextView supDec3,
      @NonNull TextView supDec4, @NonNull TextView tvUsageTitle, @NonNull LinearLayout txtPrice,
      @NonNull LinearLayout txtPrice2, @NonNull TextView txtPrice2Text,
      @NonNull LinearLayout txtPrice3, @NonNull TextView txtPrice3Text,
      @NonNull LinearLayout txtPrice4, @NonNull TextView txtPrice4Text,
      @NonNull LinearLayout txtPrice5, @NonNull TextView txtPrice5Text,
      @NonNull TextView txtPriceText) {
    this.rootView = rootView;
    this.desTitle = desTitle;
    this.detailDescription = detailDescription;
    this.detailImages = detailImages;
    this.detailTitle = detailTitle;
    this.ivGoForward = ivGoForward;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.liner = liner;
    this.llAboutForward = llAboutForward;
    this.proHowTo = proHowTo;
    this.supDec = supDec;
    this.supDec2 = supDec2;
    this.supDec3 = supDec3;
    this.supDec4 = supDec4;
    this.tvUsageTitle = tvUsageTitle;
    this.txtPrice = txtPrice;
    this.txtPrice2 = txtPrice2;
    this.txtPrice2Text = txtPrice2Text;
    this.txtPrice3 = txtPrice3;
    this.txtPrice3Text = txtPrice3Text;
    this.txtPrice4 = txtPrice4;
    this.txtPrice4Text = txtPrice4Text;
    this.txtPrice5 = txtPrice5;
    this.txtPrice5Text = txtPrice5Text;
    this.txtPriceText = txtPriceText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root ScrollView is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView root instead of the parent. The parent still
    // provides layout params, and attachment happens in the check below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labelled block. A null from any of the twenty lookups breaks to the throw below with id
    // naming that view, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.des_title;
      TextView desTitle = ViewBindings.findChildViewById(rootView, id);
      if (desTitle == null) {
        break missingId;
      }

      id = R.id.detailDescription;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detailImages;
      TextView detailImages = ViewBindings.findChildViewById(rootView, id);
      if (detailImages == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.iv_go_forward;
      ImageView ivGoForward = ViewBindings.findChildViewById(rootView, id);
      if (ivGoForward == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      // The root is cast to ScrollView here and again at the return. id is not updated, so a root
      // of another type throws ClassCastException rather than the missing-view message.
      ScrollView liner = (ScrollView) rootView;

      id = R.id.ll_about_forward;
      LinearLayout llAboutForward = ViewBindings.findChildViewById(rootView, id);
      if (llAboutForward == null) {
        break missingId;
      }

      id = R.id.pro_how_to;
      LinearLayout proHowTo = ViewBindings.findChildViewById(rootView, id);
      if (proHowTo == null) {
        break missingId;
      }

      id = R.id.sup_dec;
      TextView supDec = ViewBindings.findChildViewById(rootView, id);
      if (supDec == null) {
        break missingId;
      }

      id = R.id.sup_dec2;
      TextView supDec2 = ViewBindings.findChildViewById(rootView, id);
      if (supDec2 == null) {
        break missingId;
      }

      id = R.id.sup_dec3;
      TextView supDec3 = ViewBindings.findChildViewById(rootView, id);
      if (supDec3 == null) {
        break missingId;
      }

      id = R.id.sup_dec4;
      TextView supDec4 = ViewBindings.findChildViewById(rootView, id);
      if (supDec4 == null) {
        break missingId;
      }

      id = R.id.tv_usage_title;
      TextView tvUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTitle == null) {
        break missingId;
      }

      // The price entries are resolved as txt_price, then the container and text for entries 2 to
      // 5, with txt_price_text last. A layout missing several of them reports whichever comes
      // first in this sequence.
      id = R.id.txt_price;
      LinearLayout txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_price_2;
      LinearLayout txtPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2 == null) {
        break missingId;
      }

      id = R.id.txt_price_2_text;
      TextView txtPrice2Text = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2Text == null) {
        break missingId;
      }

      id = R.id.txt_price_3;
      LinearLayout txtPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice3 == null) {
        break missingId;
      }

      id = R.id.txt_price_3_text;
      TextView txtPrice3Text = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice3Text == null) {
        break missingId;
      }

      id = R.id.txt_price_4;
      LinearLayout txtPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice4 == null) {
        break missingId;
      }

      id = R.id.txt_price_4_text;
      TextView txtPrice4Text = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice4Text == null) {
        break missingId;
      }

      id = R.id.txt_price_5;
      LinearLayout txtPrice5 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice5 == null) {
        break missingId;
      }

      id = R.id.txt_price_5_text;
      TextView txtPrice5Text = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice5Text == null) {
        break missingId;
      }

      id = R.id.txt_price_text;
      TextView txtPriceText = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceText == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null, so every public field of the new
      // binding is set.
      return new StoreFragmentBinding((ScrollView) rootView, desTitle, detailDescription,
          detailImages, detailTitle, ivGoForward, linearLayoutTitleBar, liner, llAboutForward,
          proHowTo, supDec, supDec2, supDec3, supDec4, tvUsageTitle, txtPrice, txtPrice2,
          txtPrice2Text, txtPrice3, txtPrice3Text, txtPrice4, txtPrice4Text, txtPrice5,
          txtPrice5Text, txtPriceText);
    }
    // Example: if everything through txt_price_2_text resolves but txt_price_3 is absent, id is
    // R.id.txt_price_3. The message then ends with that id's full resource name, and
    // txt_price_3_text and the remaining views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
