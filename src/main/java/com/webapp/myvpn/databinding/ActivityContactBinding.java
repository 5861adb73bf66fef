/*
 * Binds the views of the activity_contact layout to typed fields so callers can reach them without
 * their own findViewById calls. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required view by id below the root, in a fixed order, and throws on the first one that
 * is absent. Only when all are found does it build the instance, whose fields never change
 * afterwards.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Holds the root and every view with an id in the layout; all fields are final and set once by the
 * private constructor, so only bind creates instances.
 */
public final class ActivityContactBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAboutContactSubmit;

  @NonNull
  public final CheckBox checkboxAboutContactAdvertising;

  @NonNull
  public final CheckBox checkboxAboutContactConnecting;

  @NonNull
  public final CheckBox checkboxAboutContactCrashed;

  @NonNull
  public final CheckBox checkboxAboutContactServers;

  @NonNull
  public final CheckBox checkboxAboutContactSpeed;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constLayoutContactMain;

  @NonNull
  public final EditText etAboutContactEmail;

  @NonNull
  public final EditText etAboutContactOtherProblems;

  @NonNull
  public final ImageView ivContactGoback;

  @NonNull
  public final LinearLayout linearLayoutContactMain;

  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  @NonNull
  public final LinearLayout llContactBack;

  @NonNull
  public final TextView tvAboutContactEmail;

  @NonNull
  public final TextView tvAboutContactOtherProblems;

  @NonNull
  public final TextView tvAboutContactProblem;

  @NonNull
  public final TextView tvContactTitle;

  /**
   * Parameter order must match the argument list in bind; several neighbours share a type (five
   * CheckBoxes, four TextViews), so a swap would still compile but bind views to the wrong fields.
   */
  private ActivityContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAboutContactSubmit, @NonNull CheckBox checkboxAboutContactAdvertising,
      @NonNull CheckBox checkboxAboutContactConnecting, @NonNull CheckBox checkboxAboutContactCrashed,
      @NonNull CheckBox checkboxAboutContactServers, @NonNull CheckBox checkboxAboutContactSpeed,
      @NonNull ConstraintLayout constLayoutContactMain, @NonNull EditText etAboutContactEmail,
      @NonNull EditText etAboutContactOtherProblems, @NonNull ImageView ivContactGoback,
      @NonNull LinearLayout linearLayoutContactMain, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout llContactBack, @NonNull TextView tvAboutContactEmail,
      @NonNull TextView tvAboutContactOtherProblems, @NonNull TextView tvAboutContactProblem,
      @NonNull TextView tvContactTitle) {
    this.rootView = rootView;
    this.btnAboutContactSubmit = btnAboutContactSubmit;
    this.checkboxAboutContactAdvertising = checkboxAboutContactAdvertising;
    this.checkboxAboutContactConnecting = checkboxAboutContactConnecting;
    this.checkboxAboutContactCrashed = checkboxAboutContactCrashed;
    this.checkboxAboutContactServers = checkboxAboutContactServers;
    this.checkboxAboutContactSpeed = checkboxAboutContactSpeed;
    this.constLayoutContactMain = constLayoutContactMain;
    this.etAboutContactEmail = etAboutContactEmail;
    this.etAboutContactOtherProblems = etAboutContactOtherProblems;
    this.ivContactGoback = ivContactGoback;
    this.linearLayoutContactMain = linearLayoutContactMain;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.llContactBack = llContactBack;
    this.tvAboutContactEmail = tvAboutContactEmail;
    this.tvAboutContactOtherProblems = tvAboutContactOtherProblems;
    this.tvAboutContactProblem = tvAboutContactProblem;
    this.tvContactTitle = tvContactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent until it is added somewhere.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching: the parent still supplies layout params
    // for the root, and attachment is done by addView below, so root is always the inflated
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view not found.
    // The order of steps decides which id is reported when several are missing: with both the
    // crashed checkbox and the email field absent, the message names
    // checkbox_about_contact_crashed.
    missingId: {
      id = R.id.btn_about_contact_submit;
      Button btnAboutContactSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutContactSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_advertising;
      CheckBox checkboxAboutContactAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactAdvertising == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_connecting;
      CheckBox checkboxAboutContactConnecting = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactConnecting == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_crashed;
      CheckBox checkboxAboutContactCrashed = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactCrashed == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_servers;
      CheckBox checkboxAboutContactServers = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactServers == null) {
        break missingId;
      }

      id = R.id.checkbox_about_contact_speed;
      CheckBox checkboxAboutContactSpeed = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAboutContactSpeed == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout constLayoutContactMain = (ConstraintLayout) rootView;

      id = R.id.et_about_contact_email;
      EditText etAboutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etAboutContactEmail == null) {
        break missingId;
      }

      id = R.id.et_about_contact_other_problems;
      EditText etAboutContactOtherProblems = ViewBindings.findChildViewById(rootView, id);
      if (etAboutContactOtherProblems == null) {
        break missingId;
      }

      id = R.id.iv_contact_goback;
      ImageView ivContactGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivContactGoback == null) {
        break missingId;
      }

      id = R.id.linearLayoutContactMain;
      LinearLayout linearLayoutContactMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContactMain == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_contact_back;
      LinearLayout llContactBack = ViewBindings.findChildViewById(rootView, id);
      if (llContactBack == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_email;
      TextView tvAboutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_other_problems;
      TextView tvAboutContactOtherProblems = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactOtherProblems == null) {
        break missingId;
      }

      id = R.id.tv_about_contact_problem;
      TextView tvAboutContactProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContactProblem == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, giving the same object as constLayoutContactMain.
      return new ActivityContactBinding((ConstraintLayout) rootView, btnAboutContactSubmit,
          checkboxAboutContactAdvertising, checkboxAboutContactConnecting,
          checkboxAboutContactCrashed, checkboxAboutContactServers, checkboxAboutContactSpeed,
          constLayoutContactMain, etAboutContactEmail, etAboutContactOtherProblems,
          ivContactGoback, linearLayoutContactMain, linearLayoutTitleBar, llContactBack,
          tvAboutContactEmail, tvAboutContactOtherProblems, tvAboutContactProblem,
          tvContactTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // names the layout id, for example ending in id/tv_contact_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, so every public field of a returned
    // instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
