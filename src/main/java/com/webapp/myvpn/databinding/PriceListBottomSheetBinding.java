/*
 * Holds typed references to the price list bottom sheet's views: an ad container with its AdView,
 * a title, a RecyclerView of prices, two progress bars and a subscribe button. inflate reads the
 * layout and hands its root to bind. bind resolves each child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. The root LinearLayout is kept twice, as
 * rootView returned by getRoot and as constraintLayoutServers.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

public final class PriceListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLine;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout constraintLayoutServers;

  @NonNull
  public final TextView priceTitleText;

  @NonNull
  public final RecyclerView pricesListCatesRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressAction;

  @NonNull
  public final Button subscribeBtn;

  private PriceListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adLine, @NonNull AdView adView,
      @NonNull LinearLayout constraintLayoutServers, @NonNull TextView priceTitleText,
      @NonNull RecyclerView pricesListCatesRecyclerView, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressAction, @NonNull Button subscribeBtn) {
    this.rootView = rootView;
    this.adLine = adLine;
    this.adView = adView;
    this.constraintLayoutServers = constraintLayoutServers;
    this.priceTitleText = priceTitleText;
    this.pricesListCatesRecyclerView = pricesListCatesRecyclerView;
    this.progress = progress;
    this.progressAction = progressAction;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout parameters, but it is attached only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.price_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceListBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just searched, so
    // the code after the block reports exactly that view.
    missingId: {
      id = R.id.adLine;
      LinearLayout adLine = ViewBindings.findChildViewById(rootView, id);
      if (adLine == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // This is the root itself, so no lookup can fail and id is not updated. A later missing view
      // still reports its own id.
      LinearLayout constraintLayoutServers = (LinearLayout) rootView;

      id = R.id.price_title_text;
      TextView priceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleText == null) {
        break missingId;
      }

      id = R.id.prices_list_cates_recyclerView;
      RecyclerView pricesListCatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pricesListCatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_action;
      ProgressBar progressAction = ViewBindings.findChildViewById(rootView, id);
      if (progressAction == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both fields refer to the same
      // LinearLayout.
      return new PriceListBottomSheetBinding((LinearLayout) rootView, adLine, adView,
          constraintLayoutServers, priceTitleText, pricesListCatesRecyclerView, progress,
          progressAction, subscribeBtn);
    }
    // Reached only through a break, so id always names a searched view; getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
