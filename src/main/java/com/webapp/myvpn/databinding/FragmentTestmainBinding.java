/*
 * Binds the speed-test screen layout. `inflate` builds the view tree from
 * `R.layout.fragment_testmain` and passes the new root to `bind`. `bind` looks up each required
 * descendant by id in a fixed order and stops at the first one that is absent. When every lookup
 * succeeds, the private constructor stores the views in final public fields. `bind` can also be
 * called on its own for a tree inflated elsewhere, as long as that tree holds every id it looks
 * up.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.farimarwat.supergaugeview.SuperGaugeView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.webapp.myvpn.R;

import pk.farimarwat.modernadmob.AdmobView;

/**
 * Holds one reference per required view. Every field is final and set once in the constructor, so
 * an instance keeps pointing at the tree it was first bound to.
 */
public final class FragmentTestmainBinding implements ViewBinding {
    /**
     * This is the view passed to `bind`, narrowed to `LinearLayout`. It is private and reached
     * only through `getRoot`.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRestart;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final LinearLayout containerAdd;

    @NonNull
    public final LinearLayout containerError;

    @NonNull
    public final LinearLayout containerJitter;

    @NonNull
    public final LinearLayout containerMisc;

    @NonNull
    public final LinearLayout containerPing;

    /**
     * This is a `ConstraintLayout` `Group`, found by the same child lookup as the ordinary views.
     */
    @NonNull
    public final Group groupSpeedtest;

    @NonNull
    public final ImageView ivTesterGoBack;

    @NonNull
    public final LinearLayout linearLayoutTitleBar;

    @NonNull
    public final LineChart linechartStrength;

    @NonNull
    public final LinearLayout llTesterBack;

    @NonNull
    public final AdmobView myads;

    @NonNull
    public final SuperGaugeView speedView;

    @NonNull
    public final TextView tvTesterTitle;

    @NonNull
    public final TextView txtDownload;

    @NonNull
    public final TextView txtError;

    @NonNull
    public final TextView txtJitter;

    @NonNull
    public final TextView txtNumberDownload;

    @NonNull
    public final TextView txtNumberJitter;

    @NonNull
    public final TextView txtNumberPing;

    @NonNull
    public final TextView txtNumberUpload;

    @NonNull
    public final TextView txtPing;

    @NonNull
    public final TextView txtShareWithFriends;

    @NonNull
    public final TextView txtUpload;

    /**
     * The constructor is private, so instances come only from `bind`, which passes each view only
     * after checking it is non-null.
     */
    private FragmentTestmainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRestart,
            @NonNull MaterialButton btnRetry, @NonNull LinearLayout containerAdd,
            @NonNull LinearLayout containerError, @NonNull LinearLayout containerJitter,
            @NonNull LinearLayout containerMisc, @NonNull LinearLayout containerPing,
            @NonNull Group groupSpeedtest, @NonNull ImageView ivTesterGoBack,
            @NonNull LinearLayout linearLayoutTitleBar, @NonNull LineChart linechartStrength,
            @NonNull LinearLayout llTesterBack, @NonNull AdmobView myads,
            @NonNull SuperGaugeView speedView, @NonNull TextView tvTesterTitle,
            @NonNull TextView txtDownload, @NonNull TextView txtError, @NonNull TextView txtJitter,
            @NonNull TextView txtNumberDownload, @NonNull TextView txtNumberJitter,
            @NonNull TextView txtNumberPing, @NonNull TextView txtNumberUpload,
            @NonNull TextView txtPing, @NonNull TextView txtShareWithFriends,
            @NonNull TextView txtUpload) {
        // These are plain assignments with no checks, because `bind` has already rejected any
        // absent view before calling here.
        this.rootView = rootView;
        this.btnRestart = btnRestart;
        this.btnRetry = btnRetry;
        this.containerAdd = containerAdd;
        this.containerError = containerError;
        this.containerJitter = containerJitter;
        this.containerMisc = containerMisc;
        this.containerPing = containerPing;
        this.groupSpeedtest = groupSpeedtest;
        this.ivTesterGoBack = ivTesterGoBack;
        this.linearLayoutTitleBar = linearLayoutTitleBar;
        this.linechartStrength = linechartStrength;
        this.llTesterBack = llTesterBack;
        this.myads = myads;
        this.speedView = speedView;
        this.tvTesterTitle = tvTesterTitle;
        this.txtDownload = txtDownload;
        this.txtError = txtError;
        this.txtJitter = txtJitter;
        this.txtNumberDownload = txtNumberDownload;
        this.txtNumberJitter = txtNumberJitter;
        this.txtNumberPing = txtNumberPing;
        this.txtNumberUpload = txtNumberUpload;
        this.txtPing = txtPing;
        this.txtShareWithFriends = txtShareWithFriends;
        this.txtUpload = txtUpload;
    }

    /**
     * Returns the exact view that was given to `bind`, typed as `LinearLayout` instead of the
     * plain `View` of the interface.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentTestmainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. `parent` may be null only when `attachToParent` is false,
     * because otherwise `parent.addView` is called on it.
     */
    @NonNull
    public static FragmentTestmainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching manually keeps the return value equal to the inflated root
        // rather than the parent. A non-null `parent` is still used to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_testmain, parent, false);
        if (attachToParent) {
            // Attaching happens before binding, so the returned object already refers to views
            // that sit in the parent. A null `parent` at this point throws `NullPointerException`.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new binding object on each call. It works on any tree containing all the ids
     * below, wherever that tree was inflated.
     */
    @NonNull
    public static FragmentTestmainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A failed check jumps past the `return` to the error code while `id` still holds the id
        // that was just searched. Falling off the end of the block is impossible, because the last
        // statement inside it returns.
        missingId: {
            // Each step overwrites `id` before its search, so the reported id always belongs to
            // the first failing step. For example, if `btn_restart` is found but `btn_retry` is
            // not, the break happens with `id == R.id.btn_retry`, and later ids are never
            // searched.
            id = R.id.btn_restart;
            TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.btn_retry;
            // The lookup is generic over the target type. A view with this id but of another class
            // therefore fails with `ClassCastException` at this assignment, not with the
            // missing-view error.
            MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.container_add;
            LinearLayout containerAdd = ViewBindings.findChildViewById(rootView, id);
            if (containerAdd == null) {
                break missingId;
            }

            id = R.id.container_error;
            LinearLayout containerError = ViewBindings.findChildViewById(rootView, id);
            if (containerError == null) {
                break missingId;
            }

            id = R.id.container_jitter;
            LinearLayout containerJitter = ViewBindings.findChildViewById(rootView, id);
            if (containerJitter == null) {
                break missingId;
            }

            id = R.id.container_misc;
            LinearLayout containerMisc = ViewBindings.findChildViewById(rootView, id);
            if (containerMisc == null) {
                break missingId;
            }

            id = R.id.container_ping;
            LinearLayout containerPing = ViewBindings.findChildViewById(rootView, id);
            if (containerPing == null) {
                break missingId;
            }

            id = R.id.group_speedtest;
            Group groupSpeedtest = ViewBindings.findChildViewById(rootView, id);
            if (groupSpeedtest == null) {
                break missingId;
            }

            id = R.id.iv_tester_go_back;
            ImageView ivTesterGoBack = ViewBindings.findChildViewById(rootView, id);
            if (ivTesterGoBack == null) {
                break missingId;
            }

            id = R.id.linearLayoutTitleBar;
            LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTitleBar == null) {
                break missingId;
            }

            id = R.id.linechart_strength;
            LineChart linechartStrength = ViewBindings.findChildViewById(rootView, id);
            if (linechartStrength == null) {
                break missingId;
            }

            id = R.id.ll_tester_back;
            LinearLayout llTesterBack = ViewBindings.findChildViewById(rootView, id);
            if (llTesterBack == null) {
                break missingId;
            }

            id = R.id.myads;
            AdmobView myads = ViewBindings.findChildViewById(rootView, id);
            if (myads == null) {
                break missingId;
            }

            id = R.id.speedView;
            SuperGaugeView speedView = ViewBindings.findChildViewById(rootView, id);
            if (speedView == null) {
                break missingId;
            }

            id = R.id.tv_tester_title;
            TextView tvTesterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTesterTitle == null) {
                break missingId;
            }

            id = R.id.txt_download;
            TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
            if (txtDownload == null) {
                break missingId;
            }

            id = R.id.txt_error;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            id = R.id.txt_jitter;
            TextView txtJitter = ViewBindings.findChildViewById(rootView, id);
            if (txtJitter == null) {
                break missingId;
            }

            id = R.id.txt_number_download;
            TextView txtNumberDownload = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberDownload == null) {
                break missingId;
            }

            id = R.id.txt_number_jitter;
            TextView txtNumberJitter = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberJitter == null) {
                break missingId;
            }

            id = R.id.txt_number_ping;
            TextView txtNumberPing = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberPing == null) {
                break missingId;
            }

            id = R.id.txt_number_upload;
            TextView txtNumberUpload = ViewBindings.findChildViewById(rootView, id);
            if (txtNumberUpload == null) {
                break missingId;
            }

            id = R.id.txt_ping;
            TextView txtPing = ViewBindings.findChildViewById(rootView, id);
            if (txtPing == null) {
                break missingId;
            }

            id = R.id.txt_share_with_friends;
            TextView txtShareWithFriends = ViewBindings.findChildViewById(rootView, id);
            if (txtShareWithFriends == null) {
                break missingId;
            }

            id = R.id.txt_upload;
            TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
            if (txtUpload == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed. A root that is not a `LinearLayout`
            // then throws `ClassCastException` instead of a missing-view error.
            return new FragmentTestmainBinding((LinearLayout) rootView, btnRestart, btnRetry,
                    containerAdd, containerError, containerJitter, containerMisc, containerPing,
                    groupSpeedtest, ivTesterGoBack, linearLayoutTitleBar, linechartStrength,
                    llTesterBack, myads, speedView, tvTesterTitle, txtDownload, txtError,
                    txtJitter, txtNumberDownload, txtNumberJitter, txtNumberPing, txtNumberUpload,
                    txtPing, txtShareWithFriends, txtUpload);
        }
        // `getResourceName` turns the numeric id into its full `package:type/entry` name, so the
        // message identifies the layout id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
