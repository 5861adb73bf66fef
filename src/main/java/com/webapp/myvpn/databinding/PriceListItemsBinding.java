/*
 * Binds one row of the price list: a LinearLayout root, exposed as both rootView and llPriceItem,
 * that holds a RadioButton for the plan name and a TextView for the price. bind looks up the two
 * children by id and throws NullPointerException naming the first one that is absent.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class PriceListItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPriceItem;

  @NonNull
  public final RadioButton planName;

  @NonNull
  public final TextView price;

  private PriceListItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPriceItem,
      @NonNull RadioButton planName, @NonNull TextView price) {
    this.rootView = rootView;
    this.llPriceItem = llPriceItem;
    this.planName = planName;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and added to the parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.price_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The row container is the root, so it needs no lookup. A root that is not a LinearLayout
      // throws ClassCastException here, before either id is checked.
      LinearLayout llPriceItem = (LinearLayout) rootView;

      id = R.id.plan_name;
      RadioButton planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new PriceListItemsBinding((LinearLayout) rootView, llPriceItem, planName, price);
    }
    // Reached only after a failed lookup, so id holds either plan_name or price, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
