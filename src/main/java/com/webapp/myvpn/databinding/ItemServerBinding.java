/*
 * Binds the layout for one server entry. `inflate` builds the tree from `R.layout.item_server`,
 * and `bind` uses the root `ConstraintLayout` both as the root and as the `container` field. It
 * then looks up three text views in order and throws, naming the first absent id, if one is
 * missing. When all are present, the private constructor stores the four references as final
 * fields.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.webapp.myvpn.R;

public final class ItemServerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as `rootView`, since `bind` assigns the cast root to both. It is
     * never looked up as a child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView txtDistance;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtSponcer;

    private ItemServerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView txtDistance, @NonNull TextView txtName, @NonNull TextView txtSponcer) {
        this.rootView = rootView;
        this.container = container;
        this.txtDistance = txtDistance;
        this.txtName = txtName;
        this.txtSponcer = txtSponcer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_server, parent, false);
        if (attachToParent) {
            // When `attachToParent` is true, `parent` must be non-null or this call throws
            // `NullPointerException`.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast before any lookup. A root that is not a `ConstraintLayout` fails
            // with `ClassCastException` even when every text view exists.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.txt_distance;
            TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
            if (txtDistance == null) {
                break missingId;
            }

            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_sponcer;
            TextView txtSponcer = ViewBindings.findChildViewById(rootView, id);
            if (txtSponcer == null) {
                break missingId;
            }

            return new ItemServerBinding((ConstraintLayout) rootView, container, txtDistance,
                    txtName, txtSponcer);
        }
        // Reached only through a break, with `id` holding the first absent view. For example, it
        // holds `R.id.txt_name` when `txt_distance` was found but `txt_name` was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
