/*
 * Binds the statics fragment layout, whose root is a ConstraintLayout, to typed references for a
 * review screen. These cover a submit button, an animation view, a back image and container, a
 * title bar and three text views. inflate creates the tree from R.layout.statics_fragment and
 * passes it to bind. bind resolves each child in a fixed order and throws on the first id it
 * cannot find. The root is exposed twice, through getRoot and through the rateview field.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.webapp.myvpn.R;

public final class StaticsFragmentBinding implements ViewBinding {
  /**
   * Backing value for getRoot. It is the same ConstraintLayout object as rateview.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReviewSubmit;

  @NonNull
  public final ImageView ivReviewBackward;

  /**
   * Lottie animation view from the layout. The binding only stores it; nothing here starts or
   * configures it.
   */
  @NonNull
  public final LottieAnimationView laReview;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llAboutBack;

  /**
   * Alias of the root view, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rateview;

  @NonNull
  public final TextView tvReviewSub;

  @NonNull
  public final TextView tvReviewSup;

  @NonNull
  public final TextView tvReviewTitle;

  /**
   * Positional arguments: the three TextViews, sub, sup and title, share a type, so their order
   * must follow the field list exactly.
   */
  private StaticsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReviewSubmit,
      @NonNull ImageView ivReviewBackward, @NonNull LottieAnimationView laReview,
      @NonNull LinearLayout linearLayoutTitleBar, @NonNull LinearLayout llAboutBack,
      @NonNull ConstraintLayout rateview, @NonNull TextView tvReviewSub,
      @NonNull TextView tvReviewSup, @NonNull TextView tvReviewTitle) {
    this.rootView = rootView;
    this.btnReviewSubmit = btnReviewSubmit;
    this.ivReviewBackward = ivReviewBackward;
    this.laReview = laReview;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llAboutBack = llAboutBack;
    this.rateview = rateview;
    this.tvReviewSub = tvReviewSub;
    this.tvReviewSup = tvReviewSup;
    this.tvReviewTitle = tvReviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the fragment root, not the parent. A caller
    // wanting attachment must pass a non-null parent along with true, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.statics_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labelled block: every lookup that returns null breaks to the throw below. id then still
    // holds the id of that lookup, and later views are not checked.
    missingId: {
      id = R.id.btn_review_submit;
      Button btnReviewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewSubmit == null) {
        break missingId;
      }

      id = R.id.iv_review_backward;
      ImageView ivReviewBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewBackward == null) {
        break missingId;
      }

      id = R.id.la_review;
      LottieAnimationView laReview = ViewBindings.findChildViewById(rootView, id);
      if (laReview == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_about_back;
      LinearLayout llAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (llAboutBack == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without touching id. A root of another type throws
      // ClassCastException at this step.
      ConstraintLayout rateview = (ConstraintLayout) rootView;

      id = R.id.tv_review_sub;
      TextView tvReviewSub = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSub == null) {
        break missingId;
      }

      id = R.id.tv_review_sup;
      TextView tvReviewSup = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSup == null) {
        break missingId;
      }

      id = R.id.tv_review_title;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeed, so every public field of the result is
      // non-null.
      return new StaticsFragmentBinding((ConstraintLayout) rootView, btnReviewSubmit,
          ivReviewBackward, laReview, linearLayoutTitleBar, llAboutBack, rateview, tvReviewSub,
          tvReviewSup, tvReviewTitle);
    }
    // Example: if the first five children resolve but tv_review_sub is absent, id is
    // R.id.tv_review_sub and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
