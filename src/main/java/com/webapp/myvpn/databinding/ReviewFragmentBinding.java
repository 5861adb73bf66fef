/*
 * Looks up the views of the review_fragment layout by resource id and keeps each one as a typed,
 * final field, so callers reach every view without their own findViewById calls. Control runs from
 * inflate to bind to the private constructor. The inflate overloads build the view tree from
 * R.layout.review_fragment and hand its root to bind, while bind alone can wrap a tree that
 * already exists. bind checks each required id in a fixed order, stops at the first one it cannot
 * find, and reports that id by name in a NullPointerException. Once an instance exists, every
 * field points into the same tree that getRoot returns, and no field changes afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.webapp.myvpn.R;

/**
 * Implements ViewBinding, whose only contract here is getRoot. Instances come only from bind,
 * because the constructor is private, so an instance always holds a complete set of non-null
 * views. The class keeps no other state and does no work after construction.
 */
public final class ReviewFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts its argument to LinearLayout before
   * storing it, so a root of any other class fails there with a ClassCastException rather than
   * later.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.adLine_1. The underscore in the id is dropped in the field name, so
   * search the layout for adLine_1 rather than adLine1.
   */
  @NonNull
  public final LinearLayout adLine1;

  /**
   * Looked up under R.id.adLine_2, the second of three LinearLayout fields that share this id
   * pattern.
   */
  @NonNull
  public final LinearLayout adLine2;

  /**
   * Looked up under R.id.adLine_3. The layout element must be a LinearLayout or a subclass, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout adLine3;

  /**
   * Looked up under R.id.adView. The field is typed AdView, so the layout element must be that
   * Google Mobile Ads class or a subclass.
   */
  @NonNull
  public final AdView adView;

  /**
   * Looked up under R.id.adView1. Here the id carries no underscore, unlike adLine_1, so field and
   * id spell the same.
   */
  @NonNull
  public final AdView adView1;

  /**
   * Looked up under R.id.adView2, the last of the AdView fields.
   */
  @NonNull
  public final AdView adView2;

  /**
   * Looked up under R.id.arraw_faq, an ImageView. The field name keeps the id's spelling as it
   * stands.
   */
  @NonNull
  public final ImageView arrawFaq;

  /**
   * Looked up under R.id.arraw_wining, an ImageView.
   */
  @NonNull
  public final ImageView arrawWining;

  /**
   * Looked up under R.id.blockedapps_list. It is typed LinearLayout, so the element must be that
   * class or a subclass, not a list widget of another kind.
   */
  @NonNull
  public final LinearLayout blockedappsList;

  /**
   * Looked up under R.id.iv_about_amazon. The iv_about_ ids map to ivAbout fields by dropping the
   * underscores and capitalising each word.
   */
  @NonNull
  public final ImageView ivAboutAmazon;

  /**
   * Looked up under R.id.iv_about_aptoid, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutAptoid;

  /**
   * Looked up under R.id.iv_about_facebook, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutFacebook;

  /**
   * Looked up under R.id.iv_about_instagram, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutInstagram;

  /**
   * Looked up under R.id.iv_about_playstore, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutPlaystore;

  /**
   * Looked up under R.id.iv_about_twitter, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutTwitter;

  /**
   * Looked up under R.id.iv_about_uptodown, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutUptodown;

  /**
   * Looked up under R.id.iv_about_vk, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutVk;

  /**
   * Looked up under R.id.iv_about_yandex, an ImageView.
   */
  @NonNull
  public final ImageView ivAboutYandex;

  /**
   * Looked up under R.id.iv_about_youtube, the last of the iv_about_ lookups in bind.
   */
  @NonNull
  public final ImageView ivAboutYoutube;

  /**
   * Looked up under R.id.iv_go_forward, an ImageView.
   */
  @NonNull
  public final ImageView ivGoForward;

  /**
   * Looked up under R.id.linearLayoutAppStore. The linearLayout ids are already camel case, so
   * field and id names match exactly.
   */
  @NonNull
  public final LinearLayout linearLayoutAppStore;

  /**
   * Looked up under R.id.linearLayoutBattery, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutBattery;

  /**
   * Looked up under R.id.linearLayoutContact, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutContact;

  /**
   * Looked up under R.id.linearLayoutFAQ. The upper-case suffix of the id is kept in the field
   * name.
   */
  @NonNull
  public final LinearLayout linearLayoutFAQ;

  /**
   * Looked up under R.id.linearLayoutLang, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutLang;

  /**
   * Looked up under R.id.linearLayoutPrivacyPolicy, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutPrivacyPolicy;

  /**
   * Looked up under R.id.linearLayoutShare, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutShare;

  /**
   * Looked up under R.id.linearLayoutSharelog, a LinearLayout separate from linearLayoutShare.
   */
  @NonNull
  public final LinearLayout linearLayoutSharelog;

  /**
   * Looked up under R.id.linearLayoutSocialMedia, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutSocialMedia;

  /**
   * Looked up under R.id.linearLayoutStats, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutStats;

  /**
   * Looked up under R.id.linearLayoutTitleBar, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutTitleBar;

  /**
   * Looked up under R.id.linearLayoutUsage, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutUsage;

  /**
   * Looked up under R.id.linearLayoutWinBox, a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutWinBox;

  /**
   * Looked up under R.id.ll_about_forward, a LinearLayout.
   */
  @NonNull
  public final LinearLayout llAboutForward;

  /**
   * Looked up under R.id.tv_blocked_title. This is the first TextView that bind looks up.
   */
  @NonNull
  public final TextView tvBlockedTitle;

  /**
   * Looked up under R.id.tv_usage_app_copyright. Each tv_usage_ id maps to a tvUsage field by
   * dropping the underscores and capitalising each word.
   */
  @NonNull
  public final TextView tvUsageAppCopyright;

  /**
   * Looked up under R.id.tv_usage_app_name, a TextView.
   */
  @NonNull
  public final TextView tvUsageAppName;

  /**
   * Looked up under R.id.tv_usage_appstore_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageAppstoreTitle;

  /**
   * Looked up under R.id.tv_usage_battery_description, a TextView.
   */
  @NonNull
  public final TextView tvUsageBatteryDescription;

  /**
   * Looked up under R.id.tv_usage_battery_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageBatteryTitle;

  /**
   * Looked up under R.id.tv_usage_blocked_text, a TextView.
   */
  @NonNull
  public final TextView tvUsageBlockedText;

  /**
   * Looked up under R.id.tv_usage_connection_details, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionDetails;

  /**
   * Looked up under R.id.tv_usage_connection_today_size. It belongs to a Size, Title and Used
   * triple that repeats for today, total and yesterday.
   */
  @NonNull
  public final TextView tvUsageConnectionTodaySize;

  /**
   * Looked up under R.id.tv_usage_connection_today_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionTodayTitle;

  /**
   * Looked up under R.id.tv_usage_connection_today_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionTodayUsed;

  /**
   * Looked up under R.id.tv_usage_connection_total_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionTotalSize;

  /**
   * Looked up under R.id.tv_usage_connection_total_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionTotalTitle;

  /**
   * Looked up under R.id.tv_usage_connection_total_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionTotalUsed;

  /**
   * Looked up under R.id.tv_usage_connection_yesterday_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionYesterdaySize;

  /**
   * Looked up under R.id.tv_usage_connection_yesterday_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionYesterdayTitle;

  /**
   * Looked up under R.id.tv_usage_connection_yesterday_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageConnectionYesterdayUsed;

  /**
   * Looked up under R.id.tv_usage_connections_title, with a plural "connections", unlike the
   * tv_usage_connection_ ids above.
   */
  @NonNull
  public final TextView tvUsageConnectionsTitle;

  /**
   * Looked up under R.id.tv_usage_contact_description, a TextView.
   */
  @NonNull
  public final TextView tvUsageContactDescription;

  /**
   * Looked up under R.id.tv_usage_contact_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageContactTitle;

  /**
   * Looked up under R.id.tv_usage_cu_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageCuTitle;

  /**
   * Looked up under R.id.tv_usage_cu_version, a TextView.
   */
  @NonNull
  public final TextView tvUsageCuVersion;

  /**
   * Looked up under R.id.tv_usage_data_daythree_size. It starts the tv_usage_data_ Size, Title and
   * Used triples, in the same pattern as the connection ones.
   */
  @NonNull
  public final TextView tvUsageDataDaythreeSize;

  /**
   * Looked up under R.id.tv_usage_data_daythree_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataDaythreeTitle;

  /**
   * Looked up under R.id.tv_usage_data_daythree_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataDaythreeUsed;

  /**
   * Looked up under R.id.tv_usage_data_thismonth_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThismonthSize;

  /**
   * Looked up under R.id.tv_usage_data_thismonth_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThismonthTitle;

  /**
   * Looked up under R.id.tv_usage_data_thismonth_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThismonthUsed;

  /**
   * Looked up under R.id.tv_usage_data_thisweek_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThisweekSize;

  /**
   * Looked up under R.id.tv_usage_data_thisweek_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThisweekTitle;

  /**
   * Looked up under R.id.tv_usage_data_thisweek_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataThisweekUsed;

  /**
   * Looked up under R.id.tv_usage_data_title, a TextView separate from the per-period titles.
   */
  @NonNull
  public final TextView tvUsageDataTitle;

  /**
   * Looked up under R.id.tv_usage_data_today_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataTodaySize;

  /**
   * Looked up under R.id.tv_usage_data_today_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataTodayTitle;

  /**
   * Looked up under R.id.tv_usage_data_today_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataTodayUsed;

  /**
   * Looked up under R.id.tv_usage_data_yesterday_size, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataYesterdaySize;

  /**
   * Looked up under R.id.tv_usage_data_yesterday_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataYesterdayTitle;

  /**
   * Looked up under R.id.tv_usage_data_yesterday_used, a TextView.
   */
  @NonNull
  public final TextView tvUsageDataYesterdayUsed;

  /**
   * Looked up under R.id.tv_usage_faq_description, a TextView.
   */
  @NonNull
  public final TextView tvUsageFaqDescription;

  /**
   * Looked up under R.id.tv_usage_faq_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageFaqTitle;

  /**
   * Looked up under R.id.tv_usage_lang_description, a TextView.
   */
  @NonNull
  public final TextView tvUsageLangDescription;

  /**
   * Looked up under R.id.tv_usage_lang_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageLangTitle;

  /**
   * Looked up under R.id.tv_usage_privacy_decription. The field keeps the id's spelling, so
   * renaming either one alone breaks the lookup.
   */
  @NonNull
  public final TextView tvUsagePrivacyDecription;

  /**
   * Looked up under R.id.tv_usage_privacy_title, a TextView.
   */
  @NonNull
  public final TextView tvUsagePrivacyTitle;

  /**
   * Looked up under R.id.tv_usage_share_decription, spelled as the id is.
   */
  @NonNull
  public final TextView tvUsageShareDecription;

  /**
   * Looked up under R.id.tv_usage_share_decriptionlog, a TextView separate from
   * tvUsageShareDecription.
   */
  @NonNull
  public final TextView tvUsageShareDecriptionlog;

  /**
   * Looked up under R.id.tv_usage_share_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageShareTitle;

  /**
   * Looked up under R.id.tv_usage_share_titlelog, a TextView separate from tvUsageShareTitle.
   */
  @NonNull
  public final TextView tvUsageShareTitlelog;

  /**
   * Looked up under R.id.tv_usage_socialmedia_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageSocialmediaTitle;

  /**
   * Looked up under R.id.tv_usage_time_title, the heading TextView of the tv_usage_time_ group.
   */
  @NonNull
  public final TextView tvUsageTimeTitle;

  /**
   * Looked up under R.id.tv_usage_time_today_metric. The time ids come in Metric, Time and Title
   * triples for today, total and yesterday.
   */
  @NonNull
  public final TextView tvUsageTimeTodayMetric;

  /**
   * Looked up under R.id.tv_usage_time_today_time, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeTodayTime;

  /**
   * Looked up under R.id.tv_usage_time_today_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeTodayTitle;

  /**
   * Looked up under R.id.tv_usage_time_total_metric, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeTotalMetric;

  /**
   * Looked up under R.id.tv_usage_time_total_time, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeTotalTime;

  /**
   * Looked up under R.id.tv_usage_time_total_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeTotalTitle;

  /**
   * Looked up under R.id.tv_usage_time_yesterday_metric, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeYesterdayMetric;

  /**
   * Looked up under R.id.tv_usage_time_yesterday_time, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeYesterdayTime;

  /**
   * Looked up under R.id.tv_usage_time_yesterday_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageTimeYesterdayTitle;

  /**
   * Looked up under R.id.tv_usage_title, a TextView.
   */
  @NonNull
  public final TextView tvUsageTitle;

  /**
   * Looked up under R.id.tv_win_box_description, a TextView.
   */
  @NonNull
  public final TextView tvWinBoxDescription;

  /**
   * Looked up under R.id.tv_win_box_title. This is the last TextView in bind's order.
   */
  @NonNull
  public final TextView tvWinBoxTitle;

  /**
   * Looked up under R.id.viewUsageDark_1. It is typed as plain View, so an element of any view
   * class satisfies the lookup and no cast can fail.
   */
  @NonNull
  public final View viewUsageDark1;

  /**
   * Looked up under R.id.viewUsageDark_10. bind sorts the ids as text, so _10 to _13 come before
   * _2.
   */
  @NonNull
  public final View viewUsageDark10;

  /**
   * Looked up under R.id.viewUsageDark_11, a plain View.
   */
  @NonNull
  public final View viewUsageDark11;

  /**
   * Looked up under R.id.viewUsageDark_12, a plain View.
   */
  @NonNull
  public final View viewUsageDark12;

  /**
   * Looked up under R.id.viewUsageDark_13, a plain View.
   */
  @NonNull
  public final View viewUsageDark13;

  /**
   * Looked up under R.id.viewUsageDark_2, a plain View.
   */
  @NonNull
  public final View viewUsageDark2;

  /**
   * Looked up under R.id.viewUsageDark_3, a plain View.
   */
  @NonNull
  public final View viewUsageDark3;

  /**
   * Looked up under R.id.viewUsageDark_4, a plain View.
   */
  @NonNull
  public final View viewUsageDark4;

  /**
   * Looked up under R.id.viewUsageDark_5, a plain View.
   */
  @NonNull
  public final View viewUsageDark5;

  /**
   * Looked up under R.id.viewUsageDark_6, a plain View.
   */
  @NonNull
  public final View viewUsageDark6;

  /**
   * Looked up under R.id.viewUsageDark_7, a plain View.
   */
  @NonNull
  public final View viewUsageDark7;

  /**
   * Looked up under R.id.viewUsageDark_8, a plain View.
   */
  @NonNull
  public final View viewUsageDark8;

  /**
   * Looked up under R.id.viewUsageDark_9, the last of the Dark views.
   */
  @NonNull
  public final View viewUsageDark9;

  /**
   * Looked up under R.id.viewUsageLight_1. It is a plain View, like the Dark fields.
   */
  @NonNull
  public final View viewUsageLight1;

  /**
   * Looked up under R.id.viewUsageLight_10, a plain View.
   */
  @NonNull
  public final View viewUsageLight10;

  /**
   * Looked up under R.id.viewUsageLight_11, a plain View.
   */
  @NonNull
  public final View viewUsageLight11;

  /**
   * Looked up under R.id.viewUsageLight_12, a plain View.
   */
  @NonNull
  public final View viewUsageLight12;

  /**
   * Looked up under R.id.viewUsageLight_14. The field number follows the id as it stands.
   */
  @NonNull
  public final View viewUsageLight14;

  /**
   * Looked up under R.id.viewUsageLight_2, a plain View.
   */
  @NonNull
  public final View viewUsageLight2;

  /**
   * Looked up under R.id.viewUsageLight_3, a plain View.
   */
  @NonNull
  public final View viewUsageLight3;

  /**
   * Looked up under R.id.viewUsageLight_4, a plain View.
   */
  @NonNull
  public final View viewUsageLight4;

  /**
   * Looked up under R.id.viewUsageLight_5, a plain View.
   */
  @NonNull
  public final View viewUsageLight5;

  /**
   * Looked up under R.id.viewUsageLight_6, a plain View.
   */
  @NonNull
  public final View viewUsageLight6;

  /**
   * Looked up under R.id.viewUsageLight_7, a plain View.
   */
  @NonNull
  public final View viewUsageLight7;

  /**
   * Looked up under R.id.viewUsageLight_8, a plain View.
   */
  @NonNull
  public final View viewUsageLight8;

  /**
   * Looked up under R.id.viewUsageLight_9, the final lookup in bind.
   */
  @NonNull
  public final View viewUsageLight9;

  /**
   * This constructor is private, so bind is the only caller. bind passes the arguments
   * positionally in the same order as the parameters. Adding or removing a view means changing the
   * field, this parameter list, the assignments and the call in bind together, keeping that order,
   * or two views of the same type can silently swap.
   */
  private ReviewFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLine1,
      @NonNull LinearLayout adLine2, @NonNull LinearLayout adLine3, @NonNull AdView adView,
      @NonNull AdView adView1, @NonNull AdView adView2, @NonNull ImageView arrawFaq,
      @NonNull ImageView arrawWining, @NonNull LinearLayout blockedappsList,
      @NonNull ImageView ivAboutAmazon, @NonNull ImageView ivAboutAptoid,
      @NonNull ImageView ivAboutFacebook, @NonNull ImageView ivAboutInstagram,
      @NonNull ImageView ivAboutPlaystore, @NonNull ImageView ivAboutTwitter,
      @NonNull ImageView ivAboutUptodown, @NonNull ImageView ivAboutVk,
      @NonNull ImageView ivAboutYandex, @NonNull ImageView ivAboutYoutube,
      @NonNull ImageView ivGoForward, @NonNull LinearLayout linearLayoutAppStore,
      @NonNull LinearLayout linearLayoutBattery, @NonNull LinearLayout linearLayoutContact,
      @NonNull LinearLayout linearLayoutFAQ, @NonNull LinearLayout linearLayoutLang,
      @NonNull LinearLayout linearLayoutPrivacyPolicy, @NonNull LinearLayout linearLayoutShare,
      @NonNull LinearLayout linearLayoutSharelog, @NonNull LinearLayout linearLayoutSocialMedia,
      @NonNull LinearLayout linearLayoutStats, @NonNull LinearLayout linearLayoutTitleBar,
      @NonNull LinearLayout linearLayoutUsage, @NonNull LinearLayout linearLayoutWinBox,
      @NonNull LinearLayout llAboutForward, @NonNull TextView tvBlockedTitle,
      @NonNull TextView tvUsageAppCopyright, @NonNull TextView tvUsageAppName,
      @NonNull TextView tvUsageAppstoreTitle, @NonNull TextView tvUsageBatteryDescription,
      @NonNull TextView tvUsageBatteryTitle, @NonNull TextView tvUsageBlockedText,
      @NonNull TextView tvUsageConnectionDetails, @NonNull TextView tvUsageConnectionTodaySize,
      @NonNull TextView tvUsageConnectionTodayTitle, @NonNull TextView tvUsageConnectionTodayUsed,
      @NonNull TextView tvUsageConnectionTotalSize, @NonNull TextView tvUsageConnectionTotalTitle,
      @NonNull TextView tvUsageConnectionTotalUsed, @NonNull TextView tvUsageConnectionYesterdaySize,
      @NonNull TextView tvUsageConnectionYesterdayTitle,
      @NonNull TextView tvUsageConnectionYesterdayUsed, @NonNull TextView tvUsageConnectionsTitle,
      @NonNull TextView tvUsageContactDescription, @NonNull TextView tvUsageContactTitle,
      @NonNull TextView tvUsageCuTitle, @NonNull TextView tvUsageCuVersion,
      @NonNull TextView tvUsageDataDaythreeSize, @NonNull TextView tvUsageDataDaythreeTitle,
      @NonNull TextView tvUsageDataDaythreeUsed, @NonNull TextView tvUsageDataThismonthSize,
      @NonNull TextView tvUsageDataThismonthTitle, @NonNull TextView tvUsageDataThismonthUsed,
      @NonNull TextView tvUsageDataThisweekSize, @NonNull TextView tvUsageDataThisweekTitle,
      @NonNull TextView tvUsageDataThisweekUsed, @NonNull TextView tvUsageDataTitle,
      @NonNull TextView tvUsageDataTodaySize, @NonNull TextView tvUsageDataTodayTitle,
      @NonNull TextView tvUsageDataTodayUsed, @NonNull TextView tvUsageDataYesterdaySize,
      @NonNull TextView tvUsageDataYesterdayTitle, @NonNull TextView tvUsageDataYesterdayUsed,
      @NonNull TextView tvUsageFaqDescription, @NonNull TextView tvUsageFaqTitle,
      @NonNull TextView tvUsageLangDescription, @NonNull TextView tvUsageLangTitle,
      @NonNull TextView tvUsagePrivacyDecription, @NonNull TextView tvUsagePrivacyTitle,
      @NonNull TextView tvUsageShareDecription, @NonNull TextView tvUsageShareDecriptionlog,
      @NonNull TextView tvUsageShareTitle, @NonNull TextView tvUsageShareTitlelog,
      @NonNull TextView tvUsageSocialmediaTitle, @NonNull TextView tvUsageTimeTitle,
      @NonNull TextView tvUsageTimeTodayMetric, @NonNull TextView tvUsageTimeTodayTime,
      @NonNull TextView tvUsageTimeTodayTitle, @NonNull TextView tvUsageTimeTotalMetric,
      @NonNull TextView tvUsageTimeTotalTime, @NonNull TextView tvUsageTimeTotalTitle,
      @NonNull TextView tvUsageTimeYesterdayMetric, @NonNull TextView tvUsageTimeYesterdayTime,
      @NonNull TextView tvUsageTimeYesterdayTitle, @NonNull TextView tvUsageTitle,
      @NonNull TextView tvWinBoxDescription, @NonNull TextView tvWinBoxTitle,
      @NonNull View viewUsageDark1, @NonNull View viewUsageDark10, @NonNull View viewUsageDark11,
      @NonNull View viewUsageDark12, @NonNull View viewUsageDark13, @NonNull View viewUsageDark2,
      @NonNull View viewUsageDark3, @NonNull View viewUsageDark4, @NonNull View viewUsageDark5,
      @NonNull View viewUsageDark6, @NonNull View viewUsageDark7, @NonNull View viewUsageDark8,
      @NonNull View viewUsageDark9, @NonNull View viewUsageLight1, @NonNull View viewUsageLight10,
      @NonNull View viewUsageLight11, @NonNull View viewUsageLight12, @NonNull View viewUsageLight14,
      @NonNull View viewUsageLight2, @NonNull View viewUsageLight3, @NonNull View viewUsageLight4,
      @NonNull View viewUsageLight5, @NonNull View viewUsageLight6, @NonNull View viewUsageLight7,
      @NonNull View viewUsageLight8, @NonNull View viewUsageLight9) {
    // Each assignment copies one reference and nothing is checked here. Non-nullness rests on bind
    // having tested every value before it calls the constructor.
    this.rootView = rootView;
    this.adLine1 = adLine1;
    this.adLine2 = adLine2;
    this.adLine3 = adLine3;
    this.adView = adView;
    this.adView1 = adView1;
    this.adView2 = adView2;
    this.arrawFaq = arrawFaq;
    this.arrawWining = arrawWining;
    this.blockedappsList = blockedappsList;
    this.ivAboutAmazon = ivAboutAmazon;
    this.ivAboutAptoid = ivAboutAptoid;
    this.ivAboutFacebook = ivAboutFacebook;
    this.ivAboutInstagram = ivAboutInstagram;
    this.ivAboutPlaystore = ivAboutPlaystore;
    this.ivAboutTwitter = ivAboutTwitter;
    this.ivAboutUptodown = ivAboutUptodown;
    this.ivAboutVk = ivAboutVk;
    this.ivAboutYandex = ivAboutYandex;
    this.ivAboutYoutube = ivAboutYoutube;
    this.ivGoForward = ivGoForward;
    this.linearLayoutAppStore = linearLayoutAppStore;
    this.linearLayoutBattery = linearLayoutBattery;
    this.linearLayoutContact = linearLayoutContact;
    this.linearLayoutFAQ = linearLayoutFAQ;
    this.linearLayoutLang = linearLayoutLang;
    this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
    this.linearLayoutShare = linearLayoutShare;
    this.linearLayoutSharelog = linearLayoutSharelog;
    this.linearLayoutSocialMedia = linearLayoutSocialMedia;
    this.linearLayoutStats = linearLayoutStats;
    this.linearLayoutTitleBar = linearLayoutTitleBar;
    this.linearLayoutUsage = linearLayoutUsage;
    this.linearLayoutWinBox = linearLayoutWinBox;
    this.llAboutForward = llAboutForward;
    this.tvBlockedTitle = tvBlockedTitle;
    this.tvUsageAppCopyright = tvUsageAppCopyright;
    this.tvUsageAppName = tvUsageAppName;
    this.tvUsageAppstoreTitle = tvUsageAppstoreTitle;
    this.tvUsageBatteryDescription = tvUsageBatteryDescription;
    this.tvUsageBatteryTitle = tvUsageBatteryTitle;
    this.tvUsageBlockedText = tvUsageBlockedText;
    this.tvUsageConnectionDetails = tvUsageConnectionDetails;
    this.tvUsageConnectionTodaySize = tvUsageConnectionTodaySize;
    this.tvUsageConnectionTodayTitle = tvUsageConnectionTodayTitle;
    this.tvUsageConnectionTodayUsed = tvUsageConnectionTodayUsed;
    this.tvUsageConnectionTotalSize = tvUsageConnectionTotalSize;
    this.tvUsageConnectionTotalTitle = tvUsageConnectionTotalTitle;
    this.tvUsageConnectionTotalUsed = tvUsageConnectionTotalUsed;
    this.tvUsageConnectionYesterdaySize = tvUsageConnectionYesterdaySize;
    this.tvUsageConnectionYesterdayTitle = tvUsageConnectionYesterdayTitle;
    this.tvUsageConnectionYesterdayUsed = tvUsageConnectionYesterdayUsed;
    this.tvUsageConnectionsTitle = tvUsageConnectionsTitle;
    this.tvUsageContactDescription = tvUsageContactDescription;
    this.tvUsageContactTitle = tvUsageContactTitle;
    this.tvUsageCuTitle = tvUsageCuTitle;
    this.tvUsageCuVersion = tvUsageCuVersion;
    this.tvUsageDataDaythreeSize = tvUsageDataDaythreeSize;
    this.tvUsageDataDaythreeTitle = tvUsageDataDaythreeTitle;
    this.tvUsageDataDaythreeUsed = tvUsageDataDaythreeUsed;
    this.tvUsageDataThismonthSize = tvUsageDataThismonthSize;
    this.tvUsageDataThismonthTitle = tvUsageDataThismonthTitle;
    this.tvUsageDataThismonthUsed = tvUsageDataThismonthUsed;
    this.tvUsageDataThisweekSize = tvUsageDataThisweekSize;
    this.tvUsageDataThisweekTitle = tvUsageDataThisweekTitle;
    this.tvUsageDataThisweekUsed = tvUsageDataThisweekUsed;
    this.tvUsageDataTitle = tvUsageDataTitle;
    this.tvUsageDataTodaySize = tvUsageDataTodaySize;
    this.tvUsageDataTodayTitle = tvUsageDataTodayTitle;
    this.tvUsageDataTodayUsed = tvUsageDataTodayUsed;
    this.tvUsageDataYesterdaySize = tvUsageDataYesterdaySize;
    this.tvUsageDataYesterdayTitle = tvUsageDataYesterdayTitle;
    this.tvUsageDataYesterdayUsed = tvUsageDataYesterdayUsed;
    this.tvUsageFaqDescription = tvUsageFaqDescription;
    this.tvUsageFaqTitle = tvUsageFaqTitle;
    this.tvUsageLangDescription = tvUsageLangDescription;
    this.tvUsageLangTitle = tvUsageLangTitle;
    this.tvUsagePrivacyDecription = tvUsagePrivacyDecription;
    this.tvUsagePrivacyTitle = tvUsagePrivacyTitle;
    this.tvUsageShareDecription = tvUsageShareDecription;
    this.tvUsageShareDecriptionlog = tvUsageShareDecriptionlog;
    this.tvUsageShareTitle = tvUsageShareTitle;
    this.tvUsageShareTitlelog = tvUsageShareTitlelog;
    this.tvUsageSocialmediaTitle = tvUsageSocialmediaTitle;
    this.tvUsageTimeTitle = tvUsageTimeTitle;
    this.tvUsageTimeTodayMetric = tvUsageTimeTodayMetric;
    this.tvUsageTimeTodayTime = tvUsageTimeTodayTime;
    this.tvUsageTimeTodayTitle = tvUsageTimeTodayTitle;
    this.tvUsageTimeTotalMetric = tvUsageTimeTotalMetric;
    this.tvUsageTimeTotalTime = tvUsageTimeTotalTime;
    this.tvUsageTimeTotalTitle = tvUsageTimeTotalTitle;
    this.tvUsageTimeYesterdayMetric = tvUsageTimeYesterdayMetric;
    this.tvUsageTimeYesterdayTime = tvUsageTimeYesterdayTime;
    this.tvUsageTimeYesterdayTitle = tvUsageTimeYesterdayTitle;
    this.tvUsageTitle = tvUsageTitle;
    this.tvWinBoxDescription = tvWinBoxDescription;
    this.tvWinBoxTitle = tvWinBoxTitle;
    this.viewUsageDark1 = viewUsageDark1;
    this.viewUsageDark10 = viewUsageDark10;
    this.viewUsageDark11 = viewUsageDark11;
    this.viewUsageDark12 = viewUsageDark12;
    this.viewUsageDark13 = viewUsageDark13;
    this.viewUsageDark2 = viewUsageDark2;
    this.viewUsageDark3 = viewUsageDark3;
    this.viewUsageDark4 = viewUsageDark4;
    this.viewUsageDark5 = viewUsageDark5;
    this.viewUsageDark6 = viewUsageDark6;
    this.viewUsageDark7 = viewUsageDark7;
    this.viewUsageDark8 = viewUsageDark8;
    this.viewUsageDark9 = viewUsageDark9;
    this.viewUsageLight1 = viewUsageLight1;
    this.viewUsageLight10 = viewUsageLight10;
    this.viewUsageLight11 = viewUsageLight11;
    this.viewUsageLight12 = viewUsageLight12;
    this.viewUsageLight14 = viewUsageLight14;
    this.viewUsageLight2 = viewUsageLight2;
    this.viewUsageLight3 = viewUsageLight3;
    this.viewUsageLight4 = viewUsageLight4;
    this.viewUsageLight5 = viewUsageLight5;
    this.viewUsageLight6 = viewUsageLight6;
    this.viewUsageLight7 = viewUsageLight7;
    this.viewUsageLight8 = viewUsageLight8;
    this.viewUsageLight9 = viewUsageLight9;
  }

  /**
   * Returns the same object that bind received, already cast to LinearLayout. Callers use it when
   * they need the whole tree, for example to add it to a container, rather than a single child
   * field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. With no parent, layout parameters declared on
   * the layout's root element are not turned into LayoutParams, so the root gets whatever the
   * container assigns when it is added later.
   */
  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly in
   * the addView call. When it is false, parent may be null. If parent is given, it still shapes
   * the root's LayoutParams even though the root is not attached.
   */
  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so that inflate returns the layout's own root, not
    // the parent. bind depends on this, because it casts that root to LinearLayout and searches
    // below it.
    View root = inflater.inflate(R.layout.review_fragment, parent, false);
    // Attaching is done here, after inflation, rather than through inflate's own flag. The result
    // is the same child added to parent, but root stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a lookup failure in bind throws while the tree is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Wraps an existing tree, for example one inflated elsewhere from review_fragment. Each id is
   * searched below rootView, and rootView itself is not matched against the ids. The first id that
   * is missing causes a NullPointerException naming that id, and any view of the wrong class
   * causes a ClassCastException at its assignment. On success, a new instance is returned for each
   * call, with no caching.
   */
  @NonNull
  public static ReviewFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed. The message built after the block reads it from here.
    int id;
    // The labelled block acts as a single exit for every failed lookup. Any break jumps past the
    // return to the code that reports the id, so there is one error path instead of one per view.
    missingId: {
      // Every step has the same shape: set id, look the view up, and break if it is null. The id
      // must be assigned before the lookup, otherwise a failure would report the previous step's
      // id.
      id = R.id.adLine_1;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view found under this id that is not a LinearLayout throws a ClassCastException here, not
      // the NullPointerException below.
      LinearLayout adLine1 = ViewBindings.findChildViewById(rootView, id);
      if (adLine1 == null) {
        break missingId;
      }

      id = R.id.adLine_2;
      LinearLayout adLine2 = ViewBindings.findChildViewById(rootView, id);
      if (adLine2 == null) {
        break missingId;
      }

      id = R.id.adLine_3;
      LinearLayout adLine3 = ViewBindings.findChildViewById(rootView, id);
      if (adLine3 == null) {
        break missingId;
      }

      // The AdView steps work the same way. The layout element under each id must be an AdView or
      // a subclass, or the assignment throws before any null check.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView1;
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.adView2;
      AdView adView2 = ViewBindings.findChildViewById(rootView, id);
      if (adView2 == null) {
        break missingId;
      }

      // From here through iv_go_forward the lookups are typed ImageView. A TextView or other
      // widget under one of these ids fails the cast at the assignment.
      id = R.id.arraw_faq;
      ImageView arrawFaq = ViewBindings.findChildViewById(rootView, id);
      if (arrawFaq == null) {
        break missingId;
      }

      id = R.id.arraw_wining;
      ImageView arrawWining = ViewBindings.findChildViewById(rootView, id);
      if (arrawWining == null) {
        break missingId;
      }

      id = R.id.blockedapps_list;
      LinearLayout blockedappsList = ViewBindings.findChildViewById(rootView, id);
      if (blockedappsList == null) {
        break missingId;
      }

      id = R.id.iv_about_amazon;
      ImageView ivAboutAmazon = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutAmazon == null) {
        break missingId;
      }

      id = R.id.iv_about_aptoid;
      ImageView ivAboutAptoid = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutAptoid == null) {
        break missingId;
      }

      id = R.id.iv_about_facebook;
      ImageView ivAboutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutFacebook == null) {
        break missingId;
      }

      id = R.id.iv_about_instagram;
      ImageView ivAboutInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutInstagram == null) {
        break missingId;
      }

      id = R.id.iv_about_playstore;
      ImageView ivAboutPlaystore = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutPlaystore == null) {
        break missingId;
      }

      id = R.id.iv_about_twitter;
      ImageView ivAboutTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutTwitter == null) {
        break missingId;
      }

      id = R.id.iv_about_uptodown;
      ImageView ivAboutUptodown = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutUptodown == null) {
        break missingId;
      }

      id = R.id.iv_about_vk;
      ImageView ivAboutVk = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutVk == null) {
        break missingId;
      }

      id = R.id.iv_about_yandex;
      ImageView ivAboutYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutYandex == null) {
        break missingId;
      }

      id = R.id.iv_about_youtube;
      ImageView ivAboutYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutYoutube == null) {
        break missingId;
      }

      id = R.id.iv_go_forward;
      ImageView ivGoForward = ViewBindings.findChildViewById(rootView, id);
      if (ivGoForward == null) {
        break missingId;
      }

      // The linearLayout ids follow, in the order the fields are declared. Changing the order only
      // changes which id is reported first when several are missing.
      id = R.id.linearLayoutAppStore;
      LinearLayout linearLayoutAppStore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAppStore == null) {
        break missingId;
      }

      id = R.id.linearLayoutBattery;
      LinearLayout linearLayoutBattery = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBattery == null) {
        break missingId;
      }

      id = R.id.linearLayoutContact;
      LinearLayout linearLayoutContact = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContact == null) {
        break missingId;
      }

      id = R.id.linearLayoutFAQ;
      LinearLayout linearLayoutFAQ = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFAQ == null) {
        break missingId;
      }

      id = R.id.linearLayoutLang;
      LinearLayout linearLayoutLang = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLang == null) {
        break missingId;
      }

      id = R.id.linearLayoutPrivacyPolicy;
      LinearLayout linearLayoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.linearLayoutShare;
      LinearLayout linearLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShare == null) {
        break missingId;
      }

      id = R.id.linearLayoutSharelog;
      LinearLayout linearLayoutSharelog = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSharelog == null) {
        break missingId;
      }

      id = R.id.linearLayoutSocialMedia;
      LinearLayout linearLayoutSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSocialMedia == null) {
        break missingId;
      }

      id = R.id.linearLayoutStats;
      LinearLayout linearLayoutStats = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStats == null) {
        break missingId;
      }

      id = R.id.linearLayoutTitleBar;
      LinearLayout linearLayoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTitleBar == null) {
        break missingId;
      }

      id = R.id.linearLayoutUsage;
      LinearLayout linearLayoutUsage = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUsage == null) {
        break missingId;
      }

      id = R.id.linearLayoutWinBox;
      LinearLayout linearLayoutWinBox = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWinBox == null) {
        break missingId;
      }

      id = R.id.ll_about_forward;
      LinearLayout llAboutForward = ViewBindings.findChildViewById(rootView, id);
      if (llAboutForward == null) {
        break missingId;
      }

      // The TextView lookups start here. Order matters only for reporting: if both
      // tv_blocked_title and tv_usage_app_name are absent, only tv_blocked_title appears in the
      // exception.
      id = R.id.tv_blocked_title;
      TextView tvBlockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_app_copyright;
      TextView tvUsageAppCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAppCopyright == null) {
        break missingId;
      }

      id = R.id.tv_usage_app_name;
      TextView tvUsageAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAppName == null) {
        break missingId;
      }

      id = R.id.tv_usage_appstore_title;
      TextView tvUsageAppstoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageAppstoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_battery_description;
      TextView tvUsageBatteryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageBatteryDescription == null) {
        break missingId;
      }

      id = R.id.tv_usage_battery_title;
      TextView tvUsageBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_blocked_text;
      TextView tvUsageBlockedText = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageBlockedText == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_details;
      TextView tvUsageConnectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionDetails == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_today_size;
      TextView tvUsageConnectionTodaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTodaySize == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_today_title;
      TextView tvUsageConnectionTodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTodayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_today_used;
      TextView tvUsageConnectionTodayUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTodayUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_total_size;
      TextView tvUsageConnectionTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTotalSize == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_total_title;
      TextView tvUsageConnectionTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_total_used;
      TextView tvUsageConnectionTotalUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionTotalUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_yesterday_size;
      TextView tvUsageConnectionYesterdaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionYesterdaySize == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_yesterday_title;
      TextView tvUsageConnectionYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_connection_yesterday_used;
      TextView tvUsageConnectionYesterdayUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionYesterdayUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_connections_title;
      TextView tvUsageConnectionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageConnectionsTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_contact_description;
      TextView tvUsageContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageContactDescription == null) {
        break missingId;
      }

      id = R.id.tv_usage_contact_title;
      TextView tvUsageContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_cu_title;
      TextView tvUsageCuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCuTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_cu_version;
      TextView tvUsageCuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCuVersion == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_daythree_size;
      TextView tvUsageDataDaythreeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataDaythreeSize == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_daythree_title;
      TextView tvUsageDataDaythreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataDaythreeTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_daythree_used;
      TextView tvUsageDataDaythreeUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataDaythreeUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thismonth_size;
      TextView tvUsageDataThismonthSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThismonthSize == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thismonth_title;
      TextView tvUsageDataThismonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThismonthTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thismonth_used;
      TextView tvUsageDataThismonthUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThismonthUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thisweek_size;
      TextView tvUsageDataThisweekSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThisweekSize == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thisweek_title;
      TextView tvUsageDataThisweekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThisweekTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_thisweek_used;
      TextView tvUsageDataThisweekUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataThisweekUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_title;
      TextView tvUsageDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_today_size;
      TextView tvUsageDataTodaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataTodaySize == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_today_title;
      TextView tvUsageDataTodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataTodayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_today_used;
      TextView tvUsageDataTodayUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataTodayUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_yesterday_size;
      TextView tvUsageDataYesterdaySize = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataYesterdaySize == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_yesterday_title;
      TextView tvUsageDataYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_data_yesterday_used;
      TextView tvUsageDataYesterdayUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDataYesterdayUsed == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_description;
      TextView tvUsageFaqDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqDescription == null) {
        break missingId;
      }

      id = R.id.tv_usage_faq_title;
      TextView tvUsageFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageFaqTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_lang_description;
      TextView tvUsageLangDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageLangDescription == null) {
        break missingId;
      }

      id = R.id.tv_usage_lang_title;
      TextView tvUsageLangTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageLangTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_privacy_decription;
      TextView tvUsagePrivacyDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsagePrivacyDecription == null) {
        break missingId;
      }

      id = R.id.tv_usage_privacy_title;
      TextView tvUsagePrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsagePrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_share_decription;
      TextView tvUsageShareDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageShareDecription == null) {
        break missingId;
      }

      id = R.id.tv_usage_share_decriptionlog;
      TextView tvUsageShareDecriptionlog = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageShareDecriptionlog == null) {
        break missingId;
      }

      id = R.id.tv_usage_share_title;
      TextView tvUsageShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_share_titlelog;
      TextView tvUsageShareTitlelog = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageShareTitlelog == null) {
        break missingId;
      }

      id = R.id.tv_usage_socialmedia_title;
      TextView tvUsageSocialmediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageSocialmediaTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_title;
      TextView tvUsageTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_today_metric;
      TextView tvUsageTimeTodayMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTodayMetric == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_today_time;
      TextView tvUsageTimeTodayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTodayTime == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_today_title;
      TextView tvUsageTimeTodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTodayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_total_metric;
      TextView tvUsageTimeTotalMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTotalMetric == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_total_time;
      TextView tvUsageTimeTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_total_title;
      TextView tvUsageTimeTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_yesterday_metric;
      TextView tvUsageTimeYesterdayMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeYesterdayMetric == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_yesterday_time;
      TextView tvUsageTimeYesterdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeYesterdayTime == null) {
        break missingId;
      }

      id = R.id.tv_usage_time_yesterday_title;
      TextView tvUsageTimeYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_title;
      TextView tvUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTitle == null) {
        break missingId;
      }

      id = R.id.tv_win_box_description;
      TextView tvWinBoxDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWinBoxDescription == null) {
        break missingId;
      }

      id = R.id.tv_win_box_title;
      TextView tvWinBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWinBoxTitle == null) {
        break missingId;
      }

      // The lookups from here on are typed plain View, so only absence can fail them. The id order
      // puts _10 to _13 before _2, which sets which missing one is reported first.
      id = R.id.viewUsageDark_1;
      View viewUsageDark1 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark1 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_10;
      View viewUsageDark10 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark10 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_11;
      View viewUsageDark11 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark11 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_12;
      View viewUsageDark12 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark12 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_13;
      View viewUsageDark13 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark13 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_2;
      View viewUsageDark2 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark2 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_3;
      View viewUsageDark3 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark3 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_4;
      View viewUsageDark4 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark4 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_5;
      View viewUsageDark5 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark5 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_6;
      View viewUsageDark6 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark6 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_7;
      View viewUsageDark7 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark7 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_8;
      View viewUsageDark8 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark8 == null) {
        break missingId;
      }

      id = R.id.viewUsageDark_9;
      View viewUsageDark9 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageDark9 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_1;
      View viewUsageLight1 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight1 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_10;
      View viewUsageLight10 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight10 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_11;
      View viewUsageLight11 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight11 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_12;
      View viewUsageLight12 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight12 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_14;
      View viewUsageLight14 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight14 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_2;
      View viewUsageLight2 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight2 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_3;
      View viewUsageLight3 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight3 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_4;
      View viewUsageLight4 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight4 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_5;
      View viewUsageLight5 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight5 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_6;
      View viewUsageLight6 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight6 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_7;
      View viewUsageLight7 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight7 == null) {
        break missingId;
      }

      id = R.id.viewUsageLight_8;
      View viewUsageLight8 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight8 == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id resolved to a view of
      // the expected class.
      id = R.id.viewUsageLight_9;
      View viewUsageLight9 = ViewBindings.findChildViewById(rootView, id);
      if (viewUsageLight9 == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check made on rootView itself. A root of another
      // class throws ClassCastException here, after all the child lookups have already succeeded.
      return new ReviewFragmentBinding((LinearLayout) rootView, adLine1, adLine2, adLine3, adView,
          adView1, adView2, arrawFaq, arrawWining, blockedappsList, ivAboutAmazon, ivAboutAptoid,
          ivAboutFacebook, ivAboutInstagram, ivAboutPlaystore, ivAboutTwitter, ivAboutUptodown,
          ivAboutVk, ivAboutYandex, ivAboutYoutube, ivGoForward, linearLayoutAppStore,
          linearLayoutBattery, linearLayoutContact, linearLayoutFAQ, linearLayoutLang,
          linearLayoutPrivacyPolicy, linearLayoutShare, linearLayoutSharelog,
          linearLayoutSocialMedia, linearLayoutStats, linearLayoutTitleBar, linearLayoutUsage,
          linearLayoutWinBox, llAboutForward, tvBlockedTitle, tvUsageAppCopyright, tvUsageAppName,
          tvUsageAppstoreTitle, tvUsageBatteryDescription, tvUsageBatteryTitle, tvUsageBlockedText,
          tvUsageConnectionDetails, tvUsageConnectionTodaySize, tvUsageConnectionTodayTitle,
          tvUsageConnectionTodayUsed, tvUsageConnectionTotalSize, tvUsageConnectionTotalTitle,
          tvUsageConnectionTotalUsed, tvUsageConnectionYesterdaySize,
          tvUsageConnectionYesterdayTitle, tvUsageConnectionYesterdayUsed,
          tvUsageConnectionsTitle, tvUsageContactDescription, tvUsageContactTitle, tvUsageCuTitle,
          tvUsageCuVersion, tvUsageDataDaythreeSize, tvUsageDataDaythreeTitle,
          tvUsageDataDaythreeUsed, tvUsageDataThismonthSize, tvUsageDataThismonthTitle,
          tvUsageDataThismonthUsed, tvUsageDataThisweekSize, tvUsageDataThisweekTitle,
          tvUsageDataThisweekUsed, tvUsageDataTitle, tvUsageDataTodaySize, tvUsageDataTodayTitle,
          tvUsageDataTodayUsed, tvUsageDataYesterdaySize, tvUsageDataYesterdayTitle,
          tvUsageDataYesterdayUsed, tvUsageFaqDescription, tvUsageFaqTitle,
          tvUsageLangDescription, tvUsageLangTitle, tvUsagePrivacyDecription,
          tvUsagePrivacyTitle, tvUsageShareDecription, tvUsageShareDecriptionlog, tvUsageShareTitle,
          tvUsageShareTitlelog, tvUsageSocialmediaTitle, tvUsageTimeTitle, tvUsageTimeTodayMetric,
          tvUsageTimeTodayTime, tvUsageTimeTodayTitle, tvUsageTimeTotalMetric,
          tvUsageTimeTotalTime, tvUsageTimeTotalTitle, tvUsageTimeYesterdayMetric,
          tvUsageTimeYesterdayTime, tvUsageTimeYesterdayTitle, tvUsageTitle, tvWinBoxDescription,
          tvWinBoxTitle, viewUsageDark1, viewUsageDark10, viewUsageDark11, viewUsageDark12,
          viewUsageDark13, viewUsageDark2, viewUsageDark3, viewUsageDark4, viewUsageDark5,
          viewUsageDark6, viewUsageDark7, viewUsageDark8, viewUsageDark9, viewUsageLight1,
          viewUsageLight10, viewUsageLight11, viewUsageLight12, viewUsageLight14, viewUsageLight2,
          viewUsageLight3, viewUsageLight4, viewUsageLight5, viewUsageLight6, viewUsageLight7,
          viewUsageLight8, viewUsageLight9);
    }
    // This runs only after a break, so id holds the first missing id. getResourceName turns it
    // into the full name in package:type/entry form, such as the app package followed by
    // :id/adLine_1, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that message rather than a null
    // field. Callers cannot receive an instance with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
