/*
 * Wraps one log row: the date and message MaterialTextViews inside the ConstraintLayout from
 * R.layout.log_viewer_entry. inflate creates the row and hands it to bind. bind looks up both
 * children and either returns a complete binding or throws an exception naming the first id it
 * could not find.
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

import com.google.android.material.textview.MaterialTextView;
import com.webapp.myvpn.R;

public final class LogViewerEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView logDate;

  @NonNull
  public final MaterialTextView logMsg;

  private LogViewerEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView logDate, @NonNull MaterialTextView logMsg) {
    this.rootView = rootView;
    this.logDate = logDate;
    this.logMsg = logMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogViewerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogViewerEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so that the returned view is the row itself and not the parent.
    // Attaching is done by addView instead, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.log_viewer_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogViewerEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order. If both views are absent, the error names R.id.log_date,
    // because that is the first id checked.
    missingId: {
      id = R.id.log_date;
      MaterialTextView logDate = ViewBindings.findChildViewById(rootView, id);
      if (logDate == null) {
        break missingId;
      }

      id = R.id.log_msg;
      MaterialTextView logMsg = ViewBindings.findChildViewById(rootView, id);
      if (logMsg == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning a binding when the row's root is not a
      // ConstraintLayout.
      return new LogViewerEntryBinding((ConstraintLayout) rootView, logDate, logMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
