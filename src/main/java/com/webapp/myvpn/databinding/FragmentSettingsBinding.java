/*
 * Holds typed references to the twenty id-bearing views of the fragment_settings layout and to its
 * ScrollView root, so settings code reads fields instead of searching the tree. Both inflate
 * overloads build the tree and pass its root to bind, and bind can also be used on a tree inflated
 * elsewhere. bind looks up each id in one fixed order and creates the binding only when all are
 * present, which keeps every public field non-null once the binding exists. If a lookup fails,
 * binding stops at that view and a NullPointerException carries its resource name.
 */
package com.webapp.myvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.webapp.myvpn.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The view handed to bind. It is cast to ScrollView rather than looked up by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtDuration;

  @NonNull
  public final ImageView imgHelpAbout;

  @NonNull
  public final ImageView imgHelpConnection;

  @NonNull
  public final ImageView imgHelpDuration;

  @NonNull
  public final ImageView imgHelpFaqs;

  @NonNull
  public final ImageView imgHelpPrivacypolicy;

  @NonNull
  public final ImageView imgHelpTestserver;

  /**
   * The two toggle groups and the four MaterialButton fields are each looked up by their own id,
   * so a button can be reached directly without going through a group.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleConnectiontype;

  @NonNull
  public final MaterialButton toggleMultiple;

  @NonNull
  public final MaterialButton togglePremium;

  @NonNull
  public final MaterialButton togglePublic;

  @NonNull
  public final MaterialButton toggleSingle;

  @NonNull
  public final MaterialButtonToggleGroup toggleTestservers;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtConnectiontitle;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtFaqs;

  @NonNull
  public final TextView txtPrivacypolicy;

  @NonNull
  public final TextView txtTestserver;

  /**
   * Private, so only bind creates instances, after checking each of the twenty view arguments
   * against null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull EditText edtDuration,
      @NonNull ImageView imgHelpAbout, @NonNull ImageView imgHelpConnection,
      @NonNull ImageView imgHelpDuration, @NonNull ImageView imgHelpFaqs,
      @NonNull ImageView imgHelpPrivacypolicy, @NonNull ImageView imgHelpTestserver,
      @NonNull MaterialButtonToggleGroup toggleConnectiontype,
      @NonNull MaterialButton toggleMultiple, @NonNull MaterialButton togglePremium,
      @NonNull MaterialButton togglePublic, @NonNull MaterialButton toggleSingle,
      @NonNull MaterialButtonToggleGroup toggleTestservers, @NonNull TextView txtAbout,
      @NonNull TextView txtConnectiontitle, @NonNull TextView txtDuration, @NonNull TextView txtFaqs,
      @NonNull TextView txtPrivacypolicy, @NonNull TextView txtTestserver) {
    this.rootView = rootView;
    this.edtDuration = edtDuration;
    this.imgHelpAbout = imgHelpAbout;
    this.imgHelpConnection = imgHelpConnection;
    this.imgHelpDuration = imgHelpDuration;
    this.imgHelpFaqs = imgHelpFaqs;
    this.imgHelpPrivacypolicy = imgHelpPrivacypolicy;
    this.imgHelpTestserver = imgHelpTestserver;
    this.toggleConnectiontype = toggleConnectiontype;
    this.toggleMultiple = toggleMultiple;
    this.togglePremium = togglePremium;
    this.togglePublic = togglePublic;
    this.toggleSingle = toggleSingle;
    this.toggleTestservers = toggleTestservers;
    this.txtAbout = txtAbout;
    this.txtConnectiontitle = txtConnectiontitle;
    this.txtDuration = txtDuration;
    this.txtFaqs = txtFaqs;
    this.txtPrivacypolicy = txtPrivacypolicy;
    this.txtTestserver = txtTestserver;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself, which bind needs. The parent, if
    // given, still supplies layout parameters before the manual attach below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // parent must be non-null whenever this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView, so the same ids in a different tree are
   * never matched.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order from edt_duration to txt_testserver. When several views
      // are missing, only the earliest one is reported.
      id = R.id.edt_duration;
      EditText edtDuration = ViewBindings.findChildViewById(rootView, id);
      if (edtDuration == null) {
        break missingId;
      }

      id = R.id.img_help_about;
      ImageView imgHelpAbout = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpAbout == null) {
        break missingId;
      }

      id = R.id.img_help_connection;
      ImageView imgHelpConnection = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpConnection == null) {
        break missingId;
      }

      id = R.id.img_help_duration;
      ImageView imgHelpDuration = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpDuration == null) {
        break missingId;
      }

      id = R.id.img_help_faqs;
      ImageView imgHelpFaqs = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpFaqs == null) {
        break missingId;
      }

      id = R.id.img_help_privacypolicy;
      ImageView imgHelpPrivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpPrivacypolicy == null) {
        break missingId;
      }

      id = R.id.img_help_testserver;
      ImageView imgHelpTestserver = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpTestserver == null) {
        break missingId;
      }

      id = R.id.toggle_connectiontype;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id of another class throws ClassCastException here, not a
      // NullPointerException.
      MaterialButtonToggleGroup toggleConnectiontype = ViewBindings.findChildViewById(rootView, id);
      if (toggleConnectiontype == null) {
        break missingId;
      }

      id = R.id.toggle_multiple;
      MaterialButton toggleMultiple = ViewBindings.findChildViewById(rootView, id);
      if (toggleMultiple == null) {
        break missingId;
      }

      id = R.id.toggle_premium;
      MaterialButton togglePremium = ViewBindings.findChildViewById(rootView, id);
      if (togglePremium == null) {
        break missingId;
      }

      id = R.id.toggle_public;
      MaterialButton togglePublic = ViewBindings.findChildViewById(rootView, id);
      if (togglePublic == null) {
        break missingId;
      }

      id = R.id.toggle_single;
      MaterialButton toggleSingle = ViewBindings.findChildViewById(rootView, id);
      if (toggleSingle == null) {
        break missingId;
      }

      id = R.id.toggle_testservers;
      MaterialButtonToggleGroup toggleTestservers = ViewBindings.findChildViewById(rootView, id);
      if (toggleTestservers == null) {
        break missingId;
      }

      id = R.id.txt_about;
      TextView txtAbout = ViewBindings.findChildViewById(rootView, id);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txt_connectiontitle;
      TextView txtConnectiontitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectiontitle == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_faqs;
      TextView txtFaqs = ViewBindings.findChildViewById(rootView, id);
      if (txtFaqs == null) {
        break missingId;
      }

      id = R.id.txt_privacypolicy;
      TextView txtPrivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacypolicy == null) {
        break missingId;
      }

      // R.id.txt_testserver is also used by the fragment_main layout. Ids are app-wide constants,
      // but the search is confined to rootView, so each binding finds only its own view.
      id = R.id.txt_testserver;
      TextView txtTestserver = ViewBindings.findChildViewById(rootView, id);
      if (txtTestserver == null) {
        break missingId;
      }

      // The cast requires fragment_settings to have a ScrollView as its root element, or it throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentSettingsBinding((ScrollView) rootView, edtDuration, imgHelpAbout,
          imgHelpConnection, imgHelpDuration, imgHelpFaqs, imgHelpPrivacypolicy, imgHelpTestserver,
          toggleConnectiontype, toggleMultiple, togglePremium, togglePublic, toggleSingle,
          toggleTestservers, txtAbout, txtConnectiontitle, txtDuration, txtFaqs, txtPrivacypolicy,
          txtTestserver);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into a full name such as package:id/edt_duration if the duration field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller can hold a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
