/*
 * Binds the speed-test dialog layout to typed references for its title and content texts, progress
 * bar, close button and ad area. inflate builds the tree from R.layout.speed_test_dialog and
 * delegates to bind. bind fetches the six children in a fixed sequence, each recorded in id, and
 * throws with the resource name of the first one missing. Callers then read the public fields and
 * use getRoot as the dialog content.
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
import com.webapp.myvpn.R;

public final class SpeedTestDialogBinding implements ViewBinding {
  /**
   * Only this field and getRoot expose the root. Unlike the other bindings here, no public alias
   * of it exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLineTester;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView speedTestTextContanet;

  @NonNull
  public final TextView speedTestTextTitle;

  @NonNull
  public final ProgressBar testingProgressBar;

  /**
   * Arguments bind by position; the two TextViews, title and content, must not be swapped.
   */
  private SpeedTestDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLineTester,
      @NonNull AdView adView, @NonNull Button closeBtn, @NonNull TextView speedTestTextContanet,
      @NonNull TextView speedTestTextTitle, @NonNull ProgressBar testingProgressBar) {
    this.rootView = rootView;
    this.adLineTester = adLineTester;
    this.adView = adView;
    this.closeBtn = closeBtn;
    this.speedTestTextContanet = speedTestTextContanet;
    this.speedTestTextTitle = speedTestTextTitle;
    this.testingProgressBar = testingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the dialog root, not the parent. Attaching is left to the
    // check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.speed_test_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each null lookup jumps past the return to the throw, with id set to the view that failed.
    missingId: {
      id = R.id.adLine_tester;
      LinearLayout adLineTester = ViewBindings.findChildViewById(rootView, id);
      if (adLineTester == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.speed_test_text_contanet;
      TextView speedTestTextContanet = ViewBindings.findChildViewById(rootView, id);
      if (speedTestTextContanet == null) {
        break missingId;
      }

      id = R.id.speed_test_text_title;
      TextView speedTestTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTestTextTitle == null) {
        break missingId;
      }

      id = R.id.testing_progress_bar;
      ProgressBar testingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (testingProgressBar == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed. A root of another type
      // therefore surfaces as ClassCastException, not as a missing-view message.
      return new SpeedTestDialogBinding((LinearLayout) rootView, adLineTester, adView, closeBtn,
          speedTestTextContanet, speedTestTextTitle, testingProgressBar);
    }
    // Example: with adLine_tester and adView present but close_btn absent, id is R.id.close_btn,
    // so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
