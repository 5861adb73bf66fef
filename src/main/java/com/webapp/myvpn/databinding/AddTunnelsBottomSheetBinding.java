/*
 * Binds the add_tunnels_bottom_sheet layout to four MaterialButtons and its ConstraintLayout root.
 * inflate creates the view tree and hands it to bind, which looks up the four buttons by id below
 * the root in a fixed order and throws on the first one absent. The resulting fields are final, so
 * a binding always refers to one view tree.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.webapp.myvpn.R;

public final class AddTunnelsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createEmpty;

  @NonNull
  public final MaterialButton createFromFile;

  @NonNull
  public final MaterialButton createFromQrcode;

  @NonNull
  public final MaterialButton createFromUrl;

  /**
   * root is the same object as the private rootView and the value getRoot returns; bind assigns it
   * by casting, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private AddTunnelsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createEmpty, @NonNull MaterialButton createFromFile,
      @NonNull MaterialButton createFromQrcode, @NonNull MaterialButton createFromUrl,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.createEmpty = createEmpty;
    this.createFromFile = createFromFile;
    this.createFromQrcode = createFromQrcode;
    this.createFromUrl = createFromUrl;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTunnelsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTunnelsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_tunnels_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTunnelsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before every lookup, so after a break it holds the first missing button's id;
    // with create_from_file and create_from_url both absent, the error names create_from_file.
    missingId: {
      id = R.id.create_empty;
      MaterialButton createEmpty = ViewBindings.findChildViewById(rootView, id);
      if (createEmpty == null) {
        break missingId;
      }

      id = R.id.create_from_file;
      MaterialButton createFromFile = ViewBindings.findChildViewById(rootView, id);
      if (createFromFile == null) {
        break missingId;
      }

      id = R.id.create_from_qrcode;
      MaterialButton createFromQrcode = ViewBindings.findChildViewById(rootView, id);
      if (createFromQrcode == null) {
        break missingId;
      }

      id = R.id.create_from_url;
      MaterialButton createFromUrl = ViewBindings.findChildViewById(rootView, id);
      if (createFromUrl == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new AddTunnelsBottomSheetBinding((ConstraintLayout) rootView, createEmpty,
          createFromFile, createFromQrcode, createFromUrl, root);
    }
    // The resource name, of the form package:id/entry, makes the exception text say which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
