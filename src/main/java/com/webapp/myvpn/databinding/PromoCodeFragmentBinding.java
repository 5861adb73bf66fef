/*
 * Binds the promo code screen: an ad container with its AdView, a progress bar inside its own
 * LinearLayout, a Material text field for the code, a title and a send button. inflate reads the
 * layout and passes its root to bind. bind resolves the children by id in a fixed order and throws
 * NullPointerException naming the first one missing. The root LinearLayout is returned by getRoot
 * and also exposed as constraintLayoutServers.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.webapp.myvpn.R;

public final class PromoCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLine;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout constraintLayoutServers;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final LinearLayout progressBarLiner;

  @NonNull
  public final TextInputEditText promoNameText;

  @NonNull
  public final TextView promoTitleText;

  @NonNull
  public final Button sendPromoBtn;

  private PromoCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLine,
      @NonNull AdView adView, @NonNull LinearLayout constraintLayoutServers,
      @NonNull ProgressBar progressBar6, @NonNull LinearLayout progressBarLiner,
      @NonNull TextInputEditText promoNameText, @NonNull TextView promoTitleText,
      @NonNull Button sendPromoBtn) {
    this.rootView = rootView;
    this.adLine = adLine;
    this.adView = adView;
    this.constraintLayoutServers = constraintLayoutServers;
    this.progressBar6 = progressBar6;
    this.progressBarLiner = progressBarLiner;
    this.promoNameText = promoNameText;
    this.promoTitleText = promoTitleText;
    this.sendPromoBtn = sendPromoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Adding to it happens below when attachToParent
    // is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.promo_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so breaking out of this block leaves id naming the view that
    // was not found.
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

      // Taken from the root rather than looked up, so it cannot fail and leaves id as the last
      // searched value.
      LinearLayout constraintLayoutServers = (LinearLayout) rootView;

      id = R.id.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = R.id.progressBarLiner;
      // progressBarLiner is a separate container found by its own id, distinct from progressBar6
      // itself.
      LinearLayout progressBarLiner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLiner == null) {
        break missingId;
      }

      id = R.id.promo_name_text;
      // The found view must be a TextInputEditText; a view of another type under this id would
      // fail when the result is assigned.
      TextInputEditText promoNameText = ViewBindings.findChildViewById(rootView, id);
      if (promoNameText == null) {
        break missingId;
      }

      id = R.id.promo_title_text;
      TextView promoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoTitleText == null) {
        break missingId;
      }

      id = R.id.send_promo_btn;
      Button sendPromoBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendPromoBtn == null) {
        break missingId;
      }

      // rootView and constraintLayoutServers end up as the same root LinearLayout.
      return new PromoCodeFragmentBinding((LinearLayout) rootView, adLine, adView,
          constraintLayoutServers, progressBar6, progressBarLiner, promoNameText, promoTitleText,
          sendPromoBtn);
    }
    // getResourceName converts the missing numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
