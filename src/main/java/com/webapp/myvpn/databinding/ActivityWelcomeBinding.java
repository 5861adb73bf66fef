/*
 * Binds the activity_welcome layout to its ConstraintLayout root plus one LinearLayout and one
 * ImageView, found by id below the root. Both inflate methods inflate the layout and pass the
 * result to bind, which builds the instance only when both views exist and otherwise throws,
 * naming the first missing id.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout wellcomLyner;

  @NonNull
  public final ImageView wellcomimage;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout wellcomLyner, @NonNull ImageView wellcomimage) {
    this.rootView = rootView;
    this.wellcomLyner = wellcomLyner;
    this.wellcomimage = wellcomimage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // wellcomLyner is checked first, so if both views are missing the error names wellcomLyner.
    missingId: {
      id = R.id.wellcomLyner;
      LinearLayout wellcomLyner = ViewBindings.findChildViewById(rootView, id);
      if (wellcomLyner == null) {
        break missingId;
      }

      id = R.id.wellcomimage;
      ImageView wellcomimage = ViewBindings.findChildViewById(rootView, id);
      if (wellcomimage == null) {
        break missingId;
      }

      // The root is cast here, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, wellcomLyner, wellcomimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
