/*
 * Binds a layout made of a list and an on/off switch. `inflate` builds the tree from
 * `R.layout.layout_tasker`, and `bind` finds the `RecyclerView` and then the `Switch` by id. If
 * one is absent, it throws a `NullPointerException` naming the first missing id. With both found,
 * the private constructor stores them, along with the `LinearLayout` root, as final fields.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class LayoutTaskerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    /**
     * This is the platform `android.widget.Switch`. A view with this id of another class fails in
     * `bind` with `ClassCastException`.
     */
    @NonNull
    public final Switch serviceSwitch;

    private LayoutTaskerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
            @NonNull Switch serviceSwitch) {
        this.rootView = rootView;
        this.list = list;
        this.serviceSwitch = serviceSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTaskerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTaskerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so the returned view is this layout's own root, which
        // is what `bind` expects.
        View root = inflater.inflate(R.layout.layout_tasker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTaskerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.serviceSwitch;
            Switch serviceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (serviceSwitch == null) {
                break missingId;
            }

            // The root is cast last, after both lookups. A root that is not a `LinearLayout` then
            // fails with `ClassCastException`.
            return new LayoutTaskerBinding((LinearLayout) rootView, list, serviceSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
