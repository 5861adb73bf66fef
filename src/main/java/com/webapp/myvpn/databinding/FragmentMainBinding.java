/*
 * Holds typed references to the seventeen id-bearing views of the fragment_main layout and to its
 * ConstraintLayout root, so fragment code reads fields instead of searching the tree. The inflate
 * overloads create the view tree and hand its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves every id in a fixed order and builds the binding only after
 * all of them are found, so each public field stays non-null for the binding's whole life. The
 * first id that cannot be found is reported by name in a NullPointerException.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.webapp.myvpn.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * The view that was passed to bind. It needs no id lookup because it is the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout btnGo;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView closeTester;

  @NonNull
  public final LinearLayout containerError;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final LinearLayout containerProvider;

  /**
   * Found beneath the ConstraintLayout root, so it is a nested CoordinatorLayout rather than the
   * root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView goText;

  /**
   * A ConstraintLayout Group helper. Changing its visibility changes the visibility of the views
   * it references, not of a single widget.
   */
  @NonNull
  public final Group groupGo;

  @NonNull
  public final TextView txtAppname;

  @NonNull
  public final TextView txtChangetestserver;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtProvidername;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTestserver;

  /**
   * Private, so only bind calls it, and only after each of its seventeen view arguments has been
   * checked against null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLoading, @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout btnGo, @NonNull Button btnRetry, @NonNull ImageView closeTester,
      @NonNull LinearLayout containerError, @NonNull LinearLayout containerLoading,
      @NonNull LinearLayout containerProvider, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView goText, @NonNull Group groupGo, @NonNull TextView txtAppname,
      @NonNull TextView txtChangetestserver, @NonNull TextView txtError,
      @NonNull TextView txtProvidername, @NonNull TextView txtStatus,
      @NonNull TextView txtTestserver) {
    this.rootView = rootView;
    this.animLoading = animLoading;
    this.animationView = animationView;
    this.btnGo = btnGo;
    this.btnRetry = btnRetry;
    this.closeTester = closeTester;
    this.containerError = containerError;
    this.containerLoading = containerLoading;
    this.containerProvider = containerProvider;
    this.coordinatorLayout = coordinatorLayout;
    this.goText = goText;
    this.groupGo = groupGo;
    this.txtAppname = txtAppname;
    this.txtChangetestserver = txtChangetestserver;
    this.txtError = txtError;
    this.txtProvidername = txtProvidername;
    this.txtStatus = txtStatus;
    this.txtTestserver = txtTestserver;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view. With true, the inflater would return
    // parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids. The lookups search below rootView, so a
   * match on rootView's own id is not used.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in declaration order, from anim_loading to txt_testserver. If several views
      // are missing, only the first one in this order is reported.
      id = R.id.anim_loading;
      LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
      if (animLoading == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_go;
      RelativeLayout btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.close_tester;
      ImageView closeTester = ViewBindings.findChildViewById(rootView, id);
      if (closeTester == null) {
        break missingId;
      }

      id = R.id.container_error;
      LinearLayout containerError = ViewBindings.findChildViewById(rootView, id);
      if (containerError == null) {
        break missingId;
      }

      id = R.id.container_loading;
      LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.container_provider;
      LinearLayout containerProvider = ViewBindings.findChildViewById(rootView, id);
      if (containerProvider == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.go_text;
      TextView goText = ViewBindings.findChildViewById(rootView, id);
      if (goText == null) {
        break missingId;
      }

      id = R.id.group_go;
      // findChildViewById is generic, so the result is cast to the local's declared type on
      // assignment. A view with this id but of another class fails here with ClassCastException.
      Group groupGo = ViewBindings.findChildViewById(rootView, id);
      if (groupGo == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      id = R.id.txt_changetestserver;
      TextView txtChangetestserver = ViewBindings.findChildViewById(rootView, id);
      if (txtChangetestserver == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_providername;
      TextView txtProvidername = ViewBindings.findChildViewById(rootView, id);
      if (txtProvidername == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_testserver;
      TextView txtTestserver = ViewBindings.findChildViewById(rootView, id);
      if (txtTestserver == null) {
        break missingId;
      }

      // The cast requires the root element of fragment_main to be a ConstraintLayout. Otherwise it
      // throws ClassCastException even though every child was found.
      return new FragmentMainBinding((ConstraintLayout) rootView, animLoading, animationView, btnGo,
          btnRetry, closeTester, containerError, containerLoading, containerProvider,
          coordinatorLayout, goText, groupGo, txtAppname, txtChangetestserver, txtError,
          txtProvidername, txtStatus, txtTestserver);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into a readable name such as package:id/btn_retry when the retry button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
