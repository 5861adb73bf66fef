/*
 * Binds a history-list card layout. `inflate` builds the tree from `R.layout.item_testhistory` and
 * passes the card root to `bind`. `bind` exposes that root as the `container` field and resolves
 * one `LinearLayout` and five text views beneath it, in a fixed order. The first absent id is
 * reported by name in a `NullPointerException`. Only a full match reaches the private constructor,
 * which stores every reference in a final field.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.webapp.myvpn.R;

public final class ItemTesthistoryBinding implements ViewBinding {
    /**
     * This is the same instance as `container`. `getRoot` returns it typed as `MaterialCardView`.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView container;

    @NonNull
    public final LinearLayout containerInfo;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDownload;

    @NonNull
    public final TextView txtProvider;

    @NonNull
    public final TextView txtServer;

    @NonNull
    public final TextView txtUpload;

    /**
     * Only `bind` calls this, after each argument has been checked as present.
     */
    private ItemTesthistoryBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView container, @NonNull LinearLayout containerInfo,
            @NonNull TextView txtDate, @NonNull TextView txtDownload, @NonNull TextView txtProvider,
            @NonNull TextView txtServer, @NonNull TextView txtUpload) {
        this.rootView = rootView;
        this.container = container;
        this.containerInfo = containerInfo;
        this.txtDate = txtDate;
        this.txtDownload = txtDownload;
        this.txtProvider = txtProvider;
        this.txtServer = txtServer;
        this.txtUpload = txtUpload;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTesthistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTesthistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_testhistory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the view the inflater returned, so attaching first does not
        // change which views are found.
        return bind(root);
    }

    @NonNull
    public static ItemTesthistoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast up front with no lookup. A root of another type throws
            // `ClassCastException` before any child is searched.
            MaterialCardView container = (MaterialCardView) rootView;

            id = R.id.container_info;
            // The search runs below the root, so `container_info` must be a descendant of the
            // card. A view with this id that is not a `LinearLayout` fails at this assignment with
            // `ClassCastException`.
            LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_download;
            TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
            if (txtDownload == null) {
                break missingId;
            }

            id = R.id.txt_provider;
            TextView txtProvider = ViewBindings.findChildViewById(rootView, id);
            if (txtProvider == null) {
                break missingId;
            }

            id = R.id.txt_server;
            TextView txtServer = ViewBindings.findChildViewById(rootView, id);
            if (txtServer == null) {
                break missingId;
            }

            id = R.id.txt_upload;
            TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
            if (txtUpload == null) {
                break missingId;
            }

            return new ItemTesthistoryBinding((MaterialCardView) rootView, container, containerInfo,
                    txtDate, txtDownload, txtProvider, txtServer, txtUpload);
        }
        // Turns the id left by the failing step into its resource name. For example, if only
        // `txt_upload` is absent, the message names `txt_upload`, because all five earlier steps
        // succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
