/*
 * Binds the wallet recharge dialog: a LinearLayout root holding a Material text field for the
 * amount, a loading ProgressBar, two note texts, a title and a pay button. Both inflate overloads
 * read the layout and pass its root to bind. bind looks up all six children by id in a fixed
 * order, returns the binding only when every one is present, and otherwise throws
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.webapp.myvpn.R;

public final class ReChargeWalletBalnceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText balanceInputText;

  @NonNull
  public final ProgressBar idPBLoadingMain;

  @NonNull
  public final TextView minBalanceRechargeNoteText;

  @NonNull
  public final Button payBalanceBtn;

  @NonNull
  public final TextView rechargeNoteText;

  @NonNull
  public final TextView rechargeTextTitle;

  private ReChargeWalletBalnceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText balanceInputText, @NonNull ProgressBar idPBLoadingMain,
      @NonNull TextView minBalanceRechargeNoteText, @NonNull Button payBalanceBtn,
      @NonNull TextView rechargeNoteText, @NonNull TextView rechargeTextTitle) {
    this.rootView = rootView;
    this.balanceInputText = balanceInputText;
    this.idPBLoadingMain = idPBLoadingMain;
    this.minBalanceRechargeNoteText = minBalanceRechargeNoteText;
    this.payBalanceBtn = payBalanceBtn;
    this.rechargeNoteText = rechargeNoteText;
    this.rechargeTextTitle = rechargeTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReChargeWalletBalnceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReChargeWalletBalnceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, but the root is attached below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.re_charge_wallet_balnce_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReChargeWalletBalnceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched. A null result breaks straight out of
    // this block, so id then names the missing child and later lookups are skipped.
    missingId: {
      id = R.id.balance_input_text;
      // The view found must be a TextInputEditText for this assignment to succeed.
      TextInputEditText balanceInputText = ViewBindings.findChildViewById(rootView, id);
      if (balanceInputText == null) {
        break missingId;
      }

      id = R.id.idPBLoadingMain;
      ProgressBar idPBLoadingMain = ViewBindings.findChildViewById(rootView, id);
      if (idPBLoadingMain == null) {
        break missingId;
      }

      id = R.id.min_balance_recharge_note_text;
      TextView minBalanceRechargeNoteText = ViewBindings.findChildViewById(rootView, id);
      if (minBalanceRechargeNoteText == null) {
        break missingId;
      }

      id = R.id.pay_balance_btn;
      Button payBalanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBalanceBtn == null) {
        break missingId;
      }

      id = R.id.recharge_note_text;
      TextView rechargeNoteText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeNoteText == null) {
        break missingId;
      }

      id = R.id.recharge_text_title;
      TextView rechargeTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTextTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ReChargeWalletBalnceDialogBinding((LinearLayout) rootView, balanceInputText,
          idPBLoadingMain, minBalanceRechargeNoteText, payBalanceBtn, rechargeNoteText,
          rechargeTextTitle);
    }
    // Reached only through a break, so id always holds a searched id; getResourceName gives its
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
