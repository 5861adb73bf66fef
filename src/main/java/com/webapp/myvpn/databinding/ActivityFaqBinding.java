/*
 * Binds the views of the activity_faq layout to final typed fields: nine LinearLayouts, fifteen
 * TextViews, one ImageView and the ConstraintLayout root. Both inflate methods end in bind, which
 * finds each view by id under the given root in a fixed order and throws on the first one missing,
 * so an instance exists only when the whole layout matched. The fields are set once in the private
 * constructor and never change, so callers read them directly after inflating.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private.
 */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered by name with uppercase first, the same order in which bind looks them up
   * and the constructor takes them.
   */
  @NonNull
  public final LinearLayout LinearLayoutQ1;

  @NonNull
  public final LinearLayout LinearLayoutQ2;

  @NonNull
  public final LinearLayout LinearLayoutQ3;

  @NonNull
  public final LinearLayout LinearLayoutQ4;

  @NonNull
  public final LinearLayout LinearLayoutQ5;

  @NonNull
  public final LinearLayout LinearLayoutQNoProcess;

  /**
   * Holds the root itself; bind assigns the cast rootView here instead of searching, so it equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout constLayoutFAQMain;

  @NonNull
  public final ImageView ivFaqGoback;

  @NonNull
  public final LinearLayout linearLayoutFAQMain;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llFaqGoBack;

  @NonNull
  public final TextView tvUsageFaqProcess1;

  @NonNull
  public final TextView tvUsageFaqProcess2;

  @NonNull
  public final TextView tvUsageFaqQ11;

  @NonNull
  public final TextView tvUsageFaqQ12;

  @NonNull
  public final TextView tvUsageFaqQ21;

  @NonNull
  public final TextView tvUsageFaqQ22;

  @NonNull
  public final TextView tvUsageFaqQ31;

  @NonNull
  public final TextView tvUsageFaqQ32;

  @NonNull
  public final TextView tvUsageFaqQ41;

  @NonNull
  public final TextView tvUsageFaqQ42;

  @NonNull
  public final TextView tvUsageFaqQ51;

  @NonNull
  public final TextView tvUsageFaqQ52;

  @NonNull
  public final TextView tvUsageFaqQ53;

  @NonNull
  public final TextView tvUsageFaqQ54;

  @NonNull
  public final TextView tvUsageFaqTitle;

  /**
   * Takes twenty-six views after the root, fifteen of them TextViews in a row; bind must pass them
   * in exactly this order, because a swap between same-typed arguments compiles and silently binds
   * the wrong view.
   */
  private ActivityFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutQ1, @NonNull LinearLayout LinearLayoutQ2,
      @NonNull LinearLayout LinearLayoutQ3, @NonNull LinearLayout LinearLayoutQ4,
      @NonNull LinearLayout LinearLayoutQ5, @NonNull LinearLayout LinearLayoutQNoProcess,
      @NonNull ConstraintLayout constLayoutFAQMain, @NonNull ImageView ivFaqGoback,
      @NonNull LinearLayout linearLayoutFAQMain, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llFaqGoBack, @NonNull TextView tvUsageFaqProcess1,
      @NonNull TextView tvUsageFaqProcess2, @NonNull TextView tvUsageFaqQ11,
      @NonNull TextView tvUsageFaqQ12, @NonNull TextView tvUsageFaqQ21,
      @NonNull TextView tvUsageFaqQ22, @NonNull TextView tvUsageFaqQ31,
      @NonNull TextView tvUsageFaqQ32, @NonNull TextView tvUsageFaqQ41,
      @NonNull TextView tvUsageFaqQ42, @NonNull TextView tvUsageFaqQ51,
      @NonNull TextView tvUsageFaqQ52, @NonNull TextView tvUsageFaqQ53,
      @NonNull TextView tvUsageFaqQ54, @NonNull TextView tvUsageFaqTitle) {
    this.rootView = rootView;
    this.LinearLayoutQ1 = LinearLayoutQ1;
    this.LinearLayoutQ2 = LinearLayoutQ2;
    this.LinearLayoutQ3 = LinearLayoutQ3;
    this.LinearLayoutQ4 = LinearLayoutQ4;
    this.LinearLayoutQ5 = LinearLayoutQ5;
    this.LinearLayoutQNoProcess = LinearLayoutQNoProcess;
    this.constLayoutFAQMain = constLayoutFAQMain;
    this.ivFaqGoback = ivFaqGoback;
    this.linearLayoutFAQMain = linearLayoutFAQMain;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llFaqGoBack = llFaqGoBack;
    this.tvUsageFaqProcess1 = tvUsageFaqProcess1;
    this.tvUsageFaqProcess2 = tvUsageFaqProcess2;
    this.tvUsageFaqQ11 = tvUsageFaqQ11;
    this.tvUsageFaqQ12 = tvUsageFaqQ12;
    this.tvUsageFaqQ21 = tvUsageFaqQ21;
    this.tvUsageFaqQ22 = tvUsageFaqQ22;
    this.tvUsageFaqQ31 = tvUsageFaqQ31;
    this.tvUsageFaqQ32 = tvUsageFaqQ32;
    this.tvUsageFaqQ41 = tvUsageFaqQ41;
    this.tvUsageFaqQ42 = tvUsageFaqQ42;
    this.tvUsageFaqQ51 = tvUsageFaqQ51;
    this.tvUsageFaqQ52 = tvUsageFaqQ52;
    this.tvUsageFaqQ53 = tvUsageFaqQ53;
    this.tvUsageFaqQ54 = tvUsageFaqQ54;
    this.tvUsageFaqTitle = tvUsageFaqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, the same object as constLayoutFAQMain; it is never
    // null for an instance built by bind.
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are ignored and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater returns the layout's own root rather than
    // the parent, while still using parent, if non-null, to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // When attaching, parent must not be null; the view is added only after inflation, so bind
    // below sees the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so the missing-view check also applies to freshly inflated
    // layouts.
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step sets id before the lookup, so when a lookup returns null and breaks out, id still
    // names that view; later ids are never reached, so only the first missing one is reported.
    missingId: {
      id = R.id.LinearLayoutQ1;
      LinearLayout LinearLayoutQ1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQ1 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQ2;
      LinearLayout LinearLayoutQ2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQ2 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQ3;
      LinearLayout LinearLayoutQ3 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQ3 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQ4;
      LinearLayout LinearLayoutQ4 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQ4 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQ5;
      LinearLayout LinearLayoutQ5 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQ5 == null) {
        break missingId;
      }

      id = R.id.LinearLayoutQNoProcess;
      LinearLayout LinearLayoutQNoProcess = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutQNoProcess == null) {
        break missingId;
      }

      // Cast rather than looked up: the root must be a ConstraintLayout, or this line throws
      // ClassCastException before the remaining ids are checked.
      ConstraintLayout constLayoutFAQMain = (ConstraintLayout) rootView;

      id = R.id.iv_faq_goback;
      ImageView ivFaqGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivFaqGoback == null) {
        break missingId;
      }

      // linearLayoutFAQMain and constLayoutFAQMain are different views: this one is found below
      // the root, while the other is the root.
      id = R.id.linearLayoutFAQMain;
      LinearLayout linearLayoutFAQMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFAQMain == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_faq_go_back;
      LinearLayout llFaqGoBack = ViewBindings.findChildViewById(rootView, id);
      if (llFaqGoBack == null) {
        break missingId;
      }

      // The text views are looked up in name order, so if tv_usage_faq_process_1 and
      // tv_usage_faq_title were both missing, the exception would name tv_usage_faq_process_1.
      id = R.id.tv_usage_faq_process_1;
      TextView tvUsageFaqProcess1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqProcess1 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_process_2;
      TextView tvUsageFaqProcess2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqProcess2 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q1_1;
      TextView tvUsageFaqQ11 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ11 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q1_2;
      TextView tvUsageFaqQ12 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ12 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q2_1;
      TextView tvUsageFaqQ21 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ21 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q2_2;
      TextView tvUsageFaqQ22 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ22 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q3_1;
      TextView tvUsageFaqQ31 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ31 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q3_2;
      TextView tvUsageFaqQ32 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ32 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q4_1;
      TextView tvUsageFaqQ41 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ41 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q4_2;
      TextView tvUsageFaqQ42 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ42 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q5_1;
      TextView tvUsageFaqQ51 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ51 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q5_2;
      TextView tvUsageFaqQ52 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ52 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q5_3;
      TextView tvUsageFaqQ53 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ53 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_q5_4;
      TextView tvUsageFaqQ54 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqQ54 == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_title;
      TextView tvUsageFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqTitle == null) {
        break missingId;
      }

      // All twenty-six lookups succeeded here; rootView is cast once more for the constructor's
      // first argument and is the same object passed as constLayoutFAQMain.
      return new ActivityFaqBinding((ConstraintLayout) rootView, LinearLayoutQ1, LinearLayoutQ2,
          LinearLayoutQ3, LinearLayoutQ4, LinearLayoutQ5, LinearLayoutQNoProcess, constLayoutFAQMain,
          ivFaqGoback, linearLayoutFAQMain, linearLayoutTitleBar, llFaqGoBack, tvUsageFaqProcess1,
          tvUsageFaqProcess2, tvUsageFaqQ11, tvUsageFaqQ12, tvUsageFaqQ21, tvUsageFaqQ22,
          tvUsageFaqQ31, tvUsageFaqQ32, tvUsageFaqQ41, tvUsageFaqQ42, tvUsageFaqQ51, tvUsageFaqQ52,
          tvUsageFaqQ53, tvUsageFaqQ54, tvUsageFaqTitle);
    }
    // Converts the int id into its resource name, of the form package:id/entry, so the message
    // shows which layout id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails rather than returning a partial binding, which keeps every @NonNull field of a
    // returned instance non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
