/*
 * Builds a settings and usage screen. onCreateView inflates the layout and fills texts from
 * resources localized to Data.current_lang. It reads counters from several SharedPreferences files
 * to show data, time and connection usage, and wires click handlers for links, help screens,
 * sharing, app filtering and language. Clicks and failures go to Firebase Analytics as
 * app_param_click and app_param_error events, each carrying the device id and a short label. The
 * share row calls setupReferrerOnServer, which encrypts the device id, asks a server for a
 * referrer code through Volley and opens a share sheet when that request finishes. The app-filter
 * row edits the last used tunnel through a ConfigProxy that is loaded asynchronously into ss,
 * saves the tunnel back and reports the outcome through onConfigSaved.
 */
package com.webapp.myvpn.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.TimerReceiver
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.ContactActivity
import com.webapp.myvpn.activity.FAQActivity
import com.webapp.myvpn.activity.LogViewerActivity
import com.webapp.myvpn.activity.WiningBoxActivity
import com.webapp.myvpn.databinding.LangSwitcherDialogBinding
import com.webapp.myvpn.databinding.ReviewFragmentBinding
import com.webapp.myvpn.model.ObservableTunnel
import com.webapp.myvpn.util.ErrorMessages
import com.webapp.myvpn.util.GetUserData
import com.webapp.myvpn.viewmodel.ConfigProxy
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

/**
 * All lateinit view fields are assigned in onCreateView, so any member that touches them may run
 * only after the view has been created.
 */
class ReviewFragment : BaseFragment() {
    private lateinit var binding: ReviewFragmentBinding
    /**
     * Label views taken from the binding in onCreateView; most of them only receive a typeface and
     * a localized text there.
     */
    private lateinit var tv_usage_cu_title: TextView
    private lateinit var tv_usage_cu_version: TextView
    private lateinit var tv_usage_app_name: TextView
    private lateinit var tv_usage_app_copyright: TextView
    private lateinit var tv_usage_share_title: TextView
    private lateinit var tv_usage_share_description: TextView
    private lateinit var tv_blocked_title: TextView
    private lateinit var tv_usage_blocked_text: TextView
    private lateinit var tv_usage_share_title_log: TextView
    private lateinit var tv_usage_share_description_log: TextView
    private lateinit var tv_usage_title: TextView
    private lateinit var tv_usage_data_title: TextView
    private lateinit var tv_usage_connection_details: TextView
    private lateinit var tv_usage_socialmedia_title: TextView
    private lateinit var tv_usage_appstore_title: TextView
    /**
     * Resources of the context returned by ChangeLangBase().setLocale for Data.current_lang. Texts
     * that must follow the in-app language are read from here, and prepareLangDialog receives this
     * object as well.
     */
    private lateinit var resourcesLoginSet: Resources
    /**
     * The three banner views stay null until onCreateView assigns them; loadAds uses safe calls,
     * so a missing view simply skips its load.
     */
    private var mAdView: AdView? = null
    private var mAdView1: AdView? = null
    private var mAdView2: AdView? = null
    /**
     * Null until onCreateView; every log call uses a safe call, so an event raised before that
     * point is dropped rather than crashing.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var iv_go_forward: ImageView
    private lateinit var arraw_faq: ImageView
    private lateinit var arraw_win: ImageView
    /**
     * Back finishes the whole host activity instead of only popping this fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * Tunnel taken from Application.tunnelManager.lastUsedTunnel in onCreateView; while it is null
     * the app-filter row does nothing.
     */
    internal var set: ObservableTunnel? = null
    /**
     * Editable proxy of set's config. It stays null until the coroutine in onCreateView has loaded
     * the config, so clicks on the app-filter row before that are ignored.
     */
    internal var ss: ConfigProxy? = null
    /**
     * Wraps the loaded config so that the app-filter result can edit its interface lists before
     * ss.resolve() builds a Config to save.
     */
    private fun onConfigLoaded(config: Config) {
        ss = ConfigProxy(config)
    }

    /**
     * Builds an encrypted device id and signature from values kept in the checkedSecretKeys
     * preferences, sends them to the referrer endpoint and opens a share message once the request
     * finishes. An encryption failure leaves the matching parameter empty and the request still
     * goes out. A failure while decrypting the signing value is not caught here; it reaches the
     * catch in the share click handler.
     */
    private fun setupReferrerOnServer() {
        val apiCrypter = ApiCrypter()
        val encryptData = EncryptData()
        // Both values start empty, so a failed encryption below still yields a query parameter,
        // only an empty one.
        var encryptedDevice = ""
        var encryptedSignature = ""
        try {
            // The app password is stored encrypted; when the key is absent, the literal "NULL"
            // default is what reaches decrypt.
            val decodedPassword = encryptData.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString("appPassword", "NULL")
            )
            // The device id is encrypted with the decrypted password; the empty third argument and
            // the context are passed through to apiCrypter.encrypt unchanged.
            encryptedDevice = apiCrypter.encrypt(
                Application.device_id,
                decodedPassword,
                "",
                requireContext()
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // This decrypt runs outside any try, so an exception here leaves the method and is logged
        // by the share click handler under UA19.
        val decodeSign = encryptData.decrypt(
            requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                .getString("appSingingKay", "NULL")
        )
        try {
            // The signature input is the decrypted signing value with the raw device id appended,
            // which binds the signature to this device id.
            val decodeDevice = decodeSign + Application.device_id
            val decodedSignature = encryptData.decrypt(
                requireActivity().getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE)
                    .getString("signPassword", "NULL")
            )
            encryptedSignature = apiCrypter.encrypt(
                decodeDevice,
                decodedSignature,
                "",
                requireContext()
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Written by the response listener and read by the finished-event listener. It stays empty
        // if the request fails, and becomes "NULL" when the reply is unsuccessful or cannot be
        // parsed.
        var code = ""
        // Both encrypted values are URL-encoded because they are placed directly into the query
        // string.
        val url: String =
            "https://service.example/myvpn/api/setupReferrer?device_id=" + URLEncoder.encode(
                encryptedDevice,
                "UTF8"
            ) + "&signature=" + URLEncoder.encode(
                encryptedSignature,
                "UTF8"
            ) + "&action=send"
        Timber.tag(TAG).d("------------------>THIS IS ENCRYPTED DEVICE ID: %s", encryptedDevice)
        val request =
            StringRequest(Request.Method.GET, url, { response: String ->
                Timber.tag("Response").e(response)
                // Starts as "NULL", so a parse failure or an unsuccessful reply still hands a
                // non-empty code to the share text.
                var referrerCode = "NULL"
                try {
                    val jsonObject = JSONObject(response)
                    // getBoolean and getString throw when their key is missing; the catch below
                    // swallows that and the code stays "NULL".
                    val success_key = jsonObject.getBoolean("success")
                    Timber.tag(TAG).d("------------------>%s", success_key)
                    if (success_key) {
                        referrerCode = jsonObject.getString("referrer_code")
                    } else {
                        TrafficStats.clearThreadStatsTag()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                code = referrerCode
            }, { response: VolleyError ->
                val params = Bundle()
                // The error's string form, prefixed with referrer, is the only detail sent.
                params.putString("exception", "referrer$response")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            })
        // Each share click creates a fresh queue. It is stopped in the finished listener, so every
        // click starts and tears down its own worker threads.
        val queue = Volley.newRequestQueue(requireContext())
        // Clearing the cache makes the GET reach the network instead of reusing a cached reply
        // that holds an older code.
        queue.cache.clear()
        // Allows 30 seconds for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(request)
        // The share sheet opens once the referrer request has finished, with or without a code
        queue.addRequestEventListener { requestW: Request<*>?, event: Int ->
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                try {
                    // A plain-text ACTION_SEND lets the system chooser pick the target app. The
                    // code is URL-encoded into the store link's referrer parameter, so an empty or
                    // "NULL" code still gives a well-formed link.
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT, "Wow! Check Acme Shield data usage, " +
                                "+100 countries, and it's only 19MB! Download the App NOW! " +
                                "From Google Play https://play.google.com/store/apps/details?id=com.webapp.myvpn&referrer=" + URLEncoder.encode(
                            code,
                            "UTF8"
                        )
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    // A failure to start the share activity, for example when no app accepts
                    // ACTION_SEND, is only logged.
                    val params = Bundle()
                    params.putString("device_id", Application.device_id)
                    params.putString("exception", "referrer$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
                // Stops the queue after its single request so that its threads do not linger.
                queue.stop()
            }
        }
    }

    /**
     * Loads one ad request into each of the three banner views. Each load has its own try, so a
     * failure on one view does not skip the others, and the U1, U2 and U3 labels tell the failing
     * view apart in analytics.
     */
    private fun loadAds() {
        try {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
        } catch (e: Exception) {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "U1$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        try {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView1?.loadAd(adRequest)
        } catch (e: Exception) {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "U2$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        try {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView2?.loadAd(adRequest)
        } catch (e: Exception) {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "U3$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
    }

    /**
     * Builds the whole screen in one pass. Localized resources come first, then ads, texts and
     * typefaces, usage figures from preferences, click handlers, the asynchronous tunnel config
     * load, and finally the light or dark divider set. It returns the binding root; only the ad
     * load and the config load run in coroutines.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReviewFragmentBinding.inflate(inflater, container, false)
        // setLocale returns a context configured for Data.current_lang. Its resources are kept in
        // resourcesLoginSet and used for most labels, while plain getString calls go through the
        // fragment's own resources.
        val context = ChangeLangBase().setLocale(requireContext(), Data.current_lang)
        // The !! makes view creation fail if setLocale returns null.
        resourcesLoginSet = context!!.resources
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        mAdView = binding.adView
        mAdView1 = binding.adView1
        mAdView2 = binding.adView2
        // A subsDetails value of 0 loads ads; any other value hides all three ad rows.
        if (Application.subsDetails == 0) {
            // Launched in the activity's lifecycle scope, which ties the ad loads to the activity
            // rather than to this fragment's view.
            requireActivity().lifecycleScope.launch { loadAds() }
        } else {
            binding.adLine1.visibility = View.GONE
            binding.adLine2.visibility = View.GONE
            binding.adLine3.visibility = View.GONE
        }

        iv_go_forward = binding.ivGoForward
        tv_usage_title = binding.tvUsageTitle
        // Titles that must follow the in-app language read from resourcesLoginSet rather than
        // through getString.
        tv_usage_title.text = resourcesLoginSet.getText(R.string.useg_title)
        tv_usage_cu_title = binding.tvUsageCuTitle
        tv_usage_cu_version = binding.tvUsageCuVersion
        tv_usage_app_name = binding.tvUsageAppName
        tv_usage_app_copyright = binding.tvUsageAppCopyright
        tv_usage_share_title = binding.tvUsageShareTitle
        tv_usage_share_description = binding.tvUsageShareDecription
        tv_usage_blocked_text = binding.tvUsageBlockedText
        tv_usage_share_title_log = binding.tvUsageShareTitlelog
        tv_blocked_title = binding.tvBlockedTitle
        tv_usage_share_description_log = binding.tvUsageShareDecriptionlog
        arraw_faq = binding.arrawFaq
        arraw_win = binding.arrawWining

        tv_usage_data_title = binding.tvUsageDataTitle
        tv_usage_data_title.text = resourcesLoginSet.getText(R.string.data_useg_text)
        tv_usage_connection_details = binding.tvUsageConnectionDetails
        tv_usage_connection_details.text = resourcesLoginSet.getText(R.string.useg_info_text)
        tv_usage_socialmedia_title = binding.tvUsageSocialmediaTitle
        tv_usage_socialmedia_title.text = resourcesLoginSet.getText(R.string.find_us_text)
        tv_usage_appstore_title = binding.tvUsageAppstoreTitle
        tv_usage_appstore_title.text = resourcesLoginSet.getText(R.string.avilble_on_text)
        binding.tvUsageLangTitle.text = resourcesLoginSet.getText(R.string.lang_text)
        binding.tvUsageLangDescription.text = resourcesLoginSet.getText(R.string.land_dec_contanet_text)
        // Typefaces are created from bundled font assets each time the view is created, and the
        // labels below share them.
        val typefaceLight = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Light.ttf")
        val typefaceMedium = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Medium.ttf")
        val typefaceRegular = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Regular.ttf")
        val typefaceBold = Typeface.createFromAsset(requireActivity().assets, "fonts/Roboto-Bold.ttf")
        // cu_version from app_details is shown as the app version; when the key is missing, the
        // text shows the "NULL" default.
        val prefApps = requireActivity().getSharedPreferences("app_details", Context.MODE_PRIVATE)
        val nuVersion = prefApps.getString("cu_version", "NULL")
        tv_usage_cu_title.typeface = typefaceMedium
        tv_usage_cu_version.typeface = typefaceRegular
        tv_usage_cu_version.text = resourcesLoginSet.getText(R.string.app_install_text)
        tv_usage_app_name.typeface = typefaceRegular
        tv_usage_app_copyright.typeface = typefaceRegular
        tv_usage_title.typeface = typefaceMedium
        tv_usage_cu_version.text = "App version $nuVersion"
        tv_usage_data_title.typeface = typefaceBold
        binding.tvUsageTimeTitle.typeface = typefaceBold
        binding.tvUsageTimeTitle.text = resourcesLoginSet.getText(R.string.time_useg_text)
        tv_usage_connection_details.typeface = typefaceRegular
        tv_usage_socialmedia_title.typeface = typefaceBold
        tv_usage_appstore_title.typeface = typefaceBold
        // device_created holds the creation time as epoch milliseconds in a string. The literal
        // "null" default marks it as absent and skips the age label.
        val btimepref = requireActivity().getSharedPreferences("settings_data", Context.MODE_PRIVATE)
        try {
            val createdTimee = btimepref.getString("device_created", "null")
            if (createdTimee != "null") {
                val item = createdTimee!!.toLong()
                val milliseconds = System.currentTimeMillis()
                val diff = milliseconds - item
                // Only a past timestamp gets a label; a creation time equal to or later than now
                // leaves the title as the layout set it.
                if (milliseconds > item) {
                    // Branches are picked by whole minutes of age, checked in this order: 2 to 59
                    // minutes, 60 to 119 (singular hour text), 120 to 1439 (plural hours), 1440 to
                    // 2879 (singular day), 2880 and up (plural days), then a one-minute case and
                    // finally seconds. For example, an age of 7,500,000 ms is 125 minutes, so the
                    // third branch shows 2 with the hours text.
                    if (TimeUnit.MILLISECONDS.toMinutes(diff) in 2..59) {
                        // installed_text, the number and the unit text are joined without
                        // separators, so any spacing must come from the string resources.
                        tv_usage_cu_title.text = getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toMinutes(
                            diff
                        ) + getString(
                            R.string.mint_ago_text
                        )
                    } else if (TimeUnit.MILLISECONDS.toMinutes(diff) in 60..119) {
                        tv_usage_cu_title.text =
                            getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toHours(diff) + getString(
                                R.string.hour_ago_text
                            )
                    } else if (TimeUnit.MILLISECONDS.toMinutes(diff) in 120..1439) {
                        tv_usage_cu_title.text =
                            getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toHours(diff) + getString(
                                R.string.hours_ago_text
                            )
                    } else if (TimeUnit.MILLISECONDS.toMinutes(diff) in 1440..2879) {
                        tv_usage_cu_title.text =
                            getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toDays(diff) + getString(
                                R.string.day_ago_text
                            )
                    } else if (TimeUnit.MILLISECONDS.toMinutes(diff) >= 2880) {
                        tv_usage_cu_title.text =
                            getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toDays(diff) + getString(
                                R.string.days_ago_text
                            )
                    } else if (TimeUnit.MILLISECONDS.toSeconds(diff) >= 60) {
                        tv_usage_cu_title.text = getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toMinutes(
                            diff
                        ) + getString(
                            R.string.munits_ago_text
                        )
                    } else {
                        tv_usage_cu_title.text = getString(R.string.installed_text) + TimeUnit.MILLISECONDS.toSeconds(diff) + getString(R.string.sec_ago_text)
                    }
                }
            }
        } catch (e: Exception) {
            // A non-numeric device_created makes toLong throw; the error is logged as UA1 and the
            // title falls back to a fixed text.
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "UA1$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
            tv_usage_cu_title.text = "Choose Server"
        }

        // Daily keys are the date formatted as day, short month name and year in the default
        // locale. A counter is only found if it was stored under a key with exactly this pattern.
        val todayDate = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
        val today = dateFormat.format(todayDate)
        // Yesterday and the day before use separate Calendar instances, each moved back by
        // Calendar.DATE, so month and year boundaries roll over correctly.
        val previousDate = Calendar.getInstance()
        previousDate.add(Calendar.DATE, -1)
        val yesturday = dateFormat.format(Date(previousDate.timeInMillis))
        val previousDate1 = Calendar.getInstance()
        previousDate1.add(Calendar.DATE, -2)
        val dayBeforeYesterday = dateFormat.format(Date(previousDate1.timeInMillis))
        // Week and month keys are the number followed directly by the year. Calendar.MONTH counts
        // from zero, so the first month gives "m0" followed by the year, and week 7 gives "7"
        // followed by the year.
        // The "m" keeps a month key apart from the week key of the same number.
        val weeknumber = Calendar.getInstance()[Calendar.WEEK_OF_YEAR].toString()
        val monthnumber = "m" + Calendar.getInstance()[Calendar.MONTH].toString()
        val yearnumber = Calendar.getInstance()[Calendar.YEAR].toString()
        // Data.PREF_USAGE holds one long per day, week and month key; a missing key reads as 0.
        val sharedPref = requireActivity().getSharedPreferences(Data.PREF_USAGE, Context.MODE_PRIVATE)
        val dataUsageToday = sharedPref.getLong(today, 0)
        val dataUsageYersterday = sharedPref.getLong(yesturday, 0)
        val dataUsageDayBeforeYersterday = sharedPref.getLong(dayBeforeYesterday, 0)
        // The week and month keys include the year, so a counter from the same week or month
        // number in another year is not read here.
        val dataUsageWeek = sharedPref.getLong(weeknumber + yearnumber, 0)
        val dataUsageMonth = sharedPref.getLong(monthnumber + yearnumber, 0)
        binding.tvUsageDataTodayTitle.typeface = typefaceRegular
        binding.tvUsageDataTodayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_today_title)
        binding.tvUsageDataTodaySize.typeface = typefaceLight
        binding.tvUsageDataTodayUsed.typeface = typefaceMedium
        binding.tvUsageDataTodayUsed.text = resourcesLoginSet.getText(R.string.used_text)
        // Values are scaled by 1000 with integer division. Today always shows a size: anything
        // below 1000, including 0, reads 1KB; exactly 1,000,000 gives 1000KB, and 2,500,000 gives
        // 2MB.
        if (dataUsageToday < 1000) { binding.tvUsageDataTodaySize.text = "1KB" } else if (dataUsageToday <= 1000000) {
            binding.tvUsageDataTodaySize.text = "" + (dataUsageToday / 1000) + "KB"
        } else {
            binding.tvUsageDataTodaySize.text = "" + (dataUsageToday / 1000000) + "MB"
        }
        binding.tvUsageDataYesterdayTitle.typeface = typefaceRegular
        binding.tvUsageDataYesterdayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_yesterday_title)
        binding.tvUsageDataYesterdaySize.typeface = typefaceLight
        binding.tvUsageDataYesterdayUsed.typeface = typefaceMedium
        binding.tvUsageDataYesterdayUsed.text = resourcesLoginSet.getText(R.string.used_text)
        // Unlike today, yesterday shows NA when its value is 0, that is, when nothing is stored
        // for that day; after that the same 1000-based scaling applies.
        if (dataUsageYersterday == 0L) { binding.tvUsageDataYesterdaySize.text = "NA" } else if (dataUsageYersterday < 1000) { binding.tvUsageDataYesterdaySize.text = "1KB" } else if (dataUsageYersterday <= 1000000) {
            binding.tvUsageDataYesterdaySize.text = "" + (dataUsageYersterday / 1000) + "KB"
        } else { binding.tvUsageDataYesterdaySize.text = "" + (dataUsageYersterday / 1000000) + "MB" }
        binding.tvUsageDataDaythreeTitle.typeface = typefaceRegular
        binding.tvUsageDataDaythreeSize.typeface = typefaceLight
        binding.tvUsageDataDaythreeUsed.typeface = typefaceMedium
        binding.tvUsageDataDaythreeUsed.text = resourcesLoginSet.getText(R.string.used_text)
        // The day-before-yesterday row has no title from the resources; it shows its own formatted
        // date instead.
        binding.tvUsageDataDaythreeTitle.text = "" + dayBeforeYesterday
        if (dataUsageDayBeforeYersterday == 0L) {
            binding.tvUsageDataDaythreeSize.text = "NA"
        } else if (dataUsageDayBeforeYersterday < 1000) {
            binding.tvUsageDataDaythreeSize.text = "1KB"
        } else if (dataUsageDayBeforeYersterday <= 1000000) {
            binding.tvUsageDataDaythreeSize.text = "" + (dataUsageDayBeforeYersterday / 1000) + "KB"
        } else {
            binding.tvUsageDataDaythreeSize.text = "" + (dataUsageDayBeforeYersterday / 1000000) + "MB"
        }
        binding.tvUsageDataThisweekTitle.typeface = typefaceRegular
        binding.tvUsageDataThisweekTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_thisweek_title)
        binding.tvUsageDataThisweekSize.typeface = typefaceLight
        binding.tvUsageDataThisweekUsed.typeface = typefaceMedium
        binding.tvUsageDataThisweekUsed.text = resourcesLoginSet.getText(R.string.used_text)
        // Week and month follow the same NA, 1KB, KB and MB rules as yesterday.
        if (dataUsageWeek == 0L) { binding.tvUsageDataThisweekSize.text = "NA" } else if (dataUsageWeek < 1000) { binding.tvUsageDataThisweekSize.text = "1KB" } else if (dataUsageWeek <= 1000000) {
            binding.tvUsageDataThisweekSize.text = "" + (dataUsageWeek / 1000) + "KB"
        } else { binding.tvUsageDataThisweekSize.text = "" + (dataUsageWeek / 1000000) + "MB" }
        binding.tvUsageDataThismonthTitle.typeface = typefaceRegular
        binding.tvUsageDataThismonthTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_thismonth_title)
        binding.tvUsageDataThismonthSize.typeface = typefaceLight
        binding.tvUsageDataThismonthUsed.typeface = typefaceMedium
        binding.tvUsageDataThismonthUsed.text = resourcesLoginSet.getText(R.string.used_text)
        if (dataUsageMonth == 0L) { binding.tvUsageDataThismonthSize.text = "NA" } else if (dataUsageMonth < 1000) { binding.tvUsageDataThismonthSize.text = "1KB" } else if (dataUsageMonth <= 1000000) {
            binding.tvUsageDataThismonthSize.text = "" + (dataUsageMonth / 1000) + "KB"
        } else { binding.tvUsageDataThismonthSize.text = "" + (dataUsageMonth / 1000000) + "MB" }

        // daily_usage holds connected time in milliseconds under "<date>_time" and total_time, and
        // connection counts under "<date>_connections" and total_connections, with the same date
        // format as above.
        val prefTime = requireActivity().getSharedPreferences("daily_usage", Context.MODE_PRIVATE)
        val timeUsageToday = prefTime.getLong("${today}_time", 0L)
        val timeUsageYesterday = prefTime.getLong("${yesturday}_time", 0L)
        val timeUsageAll = prefTime.getLong("total_time", 0L)
        // For the daily figures, hours are taken modulo 24 and minutes modulo 60, and seconds are
        // total seconds minus the whole minutes counted in seconds. For example, 3,725,000 ms
        // gives 1, 2 and 5, each passed through the string_of_two_number format.
        val todayHouers = String.format(
            getString(R.string.string_of_two_number),
            timeUsageToday / (1000 * 60 * 60) % 24
        )
        val todaymin = String.format(
            getString(R.string.string_of_two_number),
            TimeUnit.MILLISECONDS.toMinutes(timeUsageToday) % 60
        )
        val todaysec = String.format(
            getString(R.string.string_of_two_number), (TimeUnit.MILLISECONDS.toSeconds(
                timeUsageToday
            ) - TimeUnit.MINUTES
                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeUsageToday)))
        )
        val mTodayTime = "$todayHouers:$todaymin:$todaysec"
        val yestH =
            String.format(
                getString(R.string.string_of_two_number),
                timeUsageYesterday / (1000 * 60 * 60) % 24
            )
        val yestm = String.format(
            getString(R.string.string_of_two_number),
            TimeUnit.MILLISECONDS.toMinutes(timeUsageYesterday) % 60
        )
        val yests =
            String.format(
                getString(R.string.string_of_two_number),
                (TimeUnit.MILLISECONDS.toSeconds(timeUsageYesterday) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(timeUsageYesterday)
                ))
            )
        val mYesterdayTime = "$yestH:$yestm:$yests"
        // The total keeps its hours without the modulo, so 90,000,000 ms shows 25 hours rather
        // than wrapping to 1.
        val totalH = String.format(
            getString(R.string.string_of_two_number),
            timeUsageAll / (1000 * 60 * 60)
        )
        val totalm = String.format(
            getString(R.string.string_of_two_number),
            TimeUnit.MILLISECONDS.toMinutes(timeUsageAll) % 60
        )
        val totals =
            String.format(
                getString(R.string.string_of_two_number),
                (TimeUnit.MILLISECONDS.toSeconds(timeUsageAll) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(timeUsageAll)
                ))
            )
        val mAllTime = "$totalH:$totalm:$totals"
        binding.tvUsageTimeTodayTitle.typeface = typefaceRegular
        binding.tvUsageTimeTodayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_today_title)
        binding.tvUsageTimeTodayTime.typeface = typefaceLight
        binding.tvUsageTimeTodayMetric.typeface = typefaceLight
        binding.tvUsageTimeTodayTime.text = "" + mTodayTime
        binding.tvUsageTimeYesterdayTitle.typeface = typefaceRegular
        binding.tvUsageTimeYesterdayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_yesterday_title)
        binding.tvUsageTimeYesterdayTime.typeface = typefaceLight
        binding.tvUsageTimeYesterdayMetric.typeface = typefaceLight
        binding.tvUsageTimeYesterdayTime.text = "" + mYesterdayTime
        binding.tvUsageTimeTotalTitle.typeface = typefaceRegular
        binding.tvUsageTimeTotalTitle.text = resourcesLoginSet.getText(R.string.total_text)
        binding.tvUsageTimeTotalTime.typeface = typefaceLight
        binding.tvUsageTimeTotalMetric.typeface = typefaceLight
        binding.tvUsageTimeTotalTime.text = "" + mAllTime

        // Connection counts are shown as raw numbers, with 0 when nothing is stored.
        val dataConToday = prefTime.getLong("${today}_connections", 0L)
        val dataConYest = prefTime.getLong("${yesturday}_connections", 0L)
        val dataConTotal = prefTime.getLong("total_connections", 0L)
        binding.tvUsageConnectionTodayTitle.typeface = typefaceRegular
        binding.tvUsageConnectionTodayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_today_title)
        binding.tvUsageConnectionTodaySize.typeface = typefaceLight
        binding.tvUsageConnectionTodayUsed.typeface = typefaceMedium
        binding.tvUsageConnectionTodayUsed.text = resourcesLoginSet.getText(R.string.con_text)
        binding.tvUsageConnectionTodaySize.text = "" + dataConToday

        binding.tvUsageConnectionYesterdayTitle.typeface = typefaceRegular
        binding.tvUsageConnectionYesterdayTitle.text = resourcesLoginSet.getText(R.string.tv_usage_data_yesterday_title)
        binding.tvUsageConnectionYesterdaySize.typeface = typefaceLight
        binding.tvUsageConnectionYesterdayUsed.typeface = typefaceMedium
        binding.tvUsageConnectionYesterdayUsed.text = resourcesLoginSet.getText(R.string.con_text)
        binding.tvUsageConnectionYesterdaySize.text = "" + dataConYest

        binding.tvUsageConnectionTotalTitle.typeface = typefaceRegular
        binding.tvUsageConnectionTotalTitle.text = resourcesLoginSet.getText(R.string.total_text)
        binding.tvUsageConnectionTotalSize.typeface = typefaceLight
        binding.tvUsageConnectionTotalUsed.typeface = typefaceMedium
        binding.tvUsageConnectionTotalUsed.text = resourcesLoginSet.getText(R.string.con_text)
        binding.tvUsageConnectionTotalSize.text = "" + dataConTotal

        // Finishes the host activity and then sets the slide animations: API 34 and above use
        // overrideActivityTransition, older releases overridePendingTransition.
        binding.llAboutForward.setOnClickListener {
            try {
                requireActivity().finish()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    requireActivity().overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_OPEN,
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left
                    )
                } else {
                    requireActivity().overridePendingTransition(
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left
                    )
                }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA2$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        // Every social and store icon follows the same pattern: it logs a click with its own
        // label, then opens a link with ACTION_VIEW. A failure such as having no app for the link
        // is logged under that icon's own UA code.
        binding.ivAboutFacebook.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "facebook")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA3$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutVk.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "vk")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA4$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutYoutube.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "youtube")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA5$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutTwitter.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "twitter")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA6$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutInstagram.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "instagram")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA7$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        // Tries the market scheme first so that a store app can handle it; when no activity
        // accepts it, the same listing opens as a web page.
        binding.ivAboutPlaystore.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "play-store")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=com.webapp.myvpn")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.webapp.myvpn")
                    )
                )
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA8$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutAmazon.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "amazon")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA9$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutUptodown.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "uptodown")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA10$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutAptoid.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "aptoid")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA11$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        binding.ivAboutYandex.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "yandex")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/myvpn/")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA12$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }


        val linearLayoutFAQ: LinearLayout = binding.linearLayoutFAQ
        val linearLayoutWinBox: LinearLayout = binding.linearLayoutWinBox

        binding.tvWinBoxTitle.text = resourcesLoginSet.getText(R.string.winig_box_title)
        binding.tvWinBoxDescription.text = resourcesLoginSet.getText(R.string.win_box_dec_text)

        binding.tvWinBoxTitle.typeface = typefaceMedium
        binding.tvWinBoxDescription.typeface = typefaceRegular

        binding.tvUsageFaqTitle.text = resourcesLoginSet.getText(R.string.faq_text)
        binding.tvUsageFaqDescription.text = resourcesLoginSet.getText(R.string.any_que_text)
        binding.tvUsageFaqTitle.typeface = typefaceMedium
        binding.tvUsageFaqDescription.typeface = typefaceRegular

        // The FAQ, winning box and contact rows start in-app activities by explicit component
        // name, then apply the slide-in transition suited to the platform level.
        linearLayoutFAQ.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "faq")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                // setClassName sets the component from the package and class given as strings,
                // replacing the one the constructor set.
                val intent = Intent(requireContext(), FAQActivity::class.java).setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.FAQActivity")
                startActivity(intent)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        requireActivity().overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN,
                            R.anim.anim_slide_in_right,
                            R.anim.anim_slide_out_left
                        )
                    } else {
                        requireActivity().overridePendingTransition(
                            R.anim.anim_slide_in_right,
                            R.anim.anim_slide_out_left
                        )
                    }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA13$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        linearLayoutWinBox.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "wining_box")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(requireContext(), WiningBoxActivity::class.java).setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.WiningBoxActivity")
                startActivity(intent)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    requireActivity().overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_OPEN,
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left
                    )
                } else {
                    requireActivity().overridePendingTransition(
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left
                    )
                }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA13$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        // The battery row is visible only when Build.MANUFACTURER matches the checked vendor name,
        // ignoring case; on other devices it is hidden.
        val linearLayoutBattery: LinearLayout = binding.linearLayoutBattery
        binding.tvUsageBatteryTitle.text = resourcesLoginSet.getText(R.string.open_sittings_text)
        binding.tvUsageBatteryDescription.text = resourcesLoginSet.getText(R.string.allow_run_back_text)
        binding.tvUsageBatteryTitle.typeface = typefaceMedium
        binding.tvUsageBatteryDescription.typeface = typefaceRegular
        try {
            if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
                linearLayoutBattery.visibility = View.VISIBLE
            } else {
                linearLayoutBattery.visibility = View.GONE
            }
        } catch (e: Exception) {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "UA14$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        // The click repeats the manufacturer check, so on other devices nothing happens even if
        // the row is shown.
        linearLayoutBattery.setOnClickListener {
            try {
                if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                    builder.setTitle("Let app always run in background?")
                    builder.setMessage("Allowing Acme Shield to always run in the background app may can reduce memory usage")
                    // Allow opens the vendor's system manager screen by explicit component; the
                    // builder sets no other button.
                    builder.setPositiveButton("Allow") { _: DialogInterface?, _: Int ->
                        try {
                            val intent = Intent()
                            // If that component does not exist on the device, startActivity throws
                            // and the error is logged as UA15.
                            intent.component = ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity"
                            )
                            startActivity(intent)
                        } catch (e: Exception) {
                            val params = Bundle()
                            params.putString(
                                "device_id", Application.device_id
                            )
                            params.putString(
                                "exception", "UA15$e"
                            )
                            mFirebaseAnalytics?.logEvent("app_param_error", params)
                        }
                    }
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                    val params = Bundle()
                    params.putString("device_id", Application.device_id)
                    params.putString("click", "amazon")
                    mFirebaseAnalytics?.logEvent("app_param_click", params)
                }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA16$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }

        val linearLayoutPrivacyPolicy: LinearLayout = binding.linearLayoutPrivacyPolicy
        binding.tvUsagePrivacyTitle.text = resourcesLoginSet.getText(R.string.polosi_text)
        binding.tvUsagePrivacyDecription.text = resourcesLoginSet.getText(R.string.read_polis_text)
        binding.tvUsagePrivacyTitle.typeface = typefaceMedium
        binding.tvUsagePrivacyDecription.typeface = typefaceRegular
        // Opens the privacy page with ACTION_VIEW after logging the click; failures are logged as
        // UA17.
        linearLayoutPrivacyPolicy.setOnClickListener {
            try {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("click", "privacy")
                mFirebaseAnalytics?.logEvent("app_param_click", params)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://service.example/Privacy_Policy.html")
                startActivity(intent)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA17$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }
        val linearLayoutContact: LinearLayout = binding.linearLayoutContact
        binding.tvUsageContactTitle.text = resourcesLoginSet.getText(R.string.contact_text)
        binding.tvUsageContactDescription.text = resourcesLoginSet.getText(R.string.send_feed_text)
        binding.tvUsageConnectionsTitle.typeface = typefaceBold
        binding.tvUsageConnectionsTitle.text = resourcesLoginSet.getText(R.string.no_con_text)
        binding.tvUsageContactTitle.typeface = typefaceMedium
        binding.tvUsageContactDescription.typeface = typefaceRegular
        linearLayoutContact.setOnClickListener {
                try {
                    val params = Bundle()
                    params.putString("device_id", Application.device_id)
                    params.putString("click", "contact")
                    mFirebaseAnalytics?.logEvent("app_param_click", params)
                    val intent =
                        Intent(requireContext(), ContactActivity::class.java).setClassName(
                            "com.webapp.myvpn",
                            "com.webapp.myvpn.activity.ContactActivity"
                        )
                    startActivity(intent)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        requireActivity().overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN,
                            R.anim.anim_slide_in_right,
                            R.anim.anim_slide_out_left
                        )
                    } else {
                        requireActivity().overridePendingTransition(
                            R.anim.anim_slide_in_right,
                            R.anim.anim_slide_out_left
                        )
                    }
                } catch (e: Exception) {
                    val params = Bundle()
                    params.putString("device_id", Application.device_id)
                    params.putString("exception", "UA18$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
            }
        val linearLayoutShare: LinearLayout = binding.linearLayoutShare
        tv_usage_share_title.typeface = typefaceBold
        tv_usage_share_title.text = resourcesLoginSet.getText(R.string.share_text)
        tv_usage_share_description.typeface = typefaceRegular
        tv_usage_share_description.text = resourcesLoginSet.getText(R.string.tell_frind_text)
        tv_usage_share_title_log.text = resourcesLoginSet.getText(R.string.loger_text)
        tv_usage_share_description_log.text = resourcesLoginSet.getText(R.string.activity_loger_text)

        // The click is logged before the request, so it is counted even when setupReferrerOnServer
        // throws; such exceptions are logged as UA19.
        linearLayoutShare.setOnClickListener {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("click", "share")
            mFirebaseAnalytics?.logEvent("app_param_click", params)
            try {
                setupReferrerOnServer()
            } catch (e: Exception) {
                val params: Bundle = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA19$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        }

        // Read once per view creation; a tunnel chosen later is not seen until the view is
        // rebuilt.
        set = Application.tunnelManager.lastUsedTunnel

        // Loads the tunnel's config in the fragment's lifecycle scope. A null tunnel or a failed
        // load makes the coroutine end quietly and leaves ss null, which keeps the app-filter row
        // inert.
        lifecycleScope.launch {
            val currentTunnel = set ?: return@launch
            val config = runCatching { currentTunnel.getConfigAsync() }.getOrNull() ?: return@launch
            // onConfigLoaded only wraps the config and stores the proxy in ss for the click
            // handler below.
            runCatching { onConfigLoaded(config) }
        }
        // Opens the app picker seeded with the tunnel's current filter. If the excluded list has
        // entries, it is shown with isSelected true; otherwise the included list is shown, and
        // isSelected is true only when that list is empty too. For example, an empty excluded list
        // and two included apps give those two apps with isSelected false.
        binding.blockedappsList.setOnClickListener blockedapps@{
            if (set == null) return@blockedapps
            if (ss == null) return@blockedapps
            var applications: ArrayList<String> = ArrayList(ss!!.`interface`.excludedApplications)
            var isSelected = true

            if (applications.isEmpty()) {
                applications = ArrayList(ss!!.`interface`.includedApplications)
                isSelected = applications.isEmpty()
            } else {
                isSelected = true
            }
            Timber.tag(TAG).d("------------------>%s", applications)
            // AppListDialogFragment receives the current list and the isSelected flag; its answer
            // comes back through the request_selection result registered below.
            val dialogFragment = AppListDialogFragment.newInstance(applications, isSelected)
            // Each click registers the listener again under the same key, replacing the earlier
            // one. It is bound to the view lifecycle, so it is dropped when the view is destroyed.
            childFragmentManager.setFragmentResultListener(
                "request_selection",
                viewLifecycleOwner
            ) { _: String?, bundle: Bundle ->
                if (ss == null)
                    throw IllegalArgumentException("Tried to set excluded/included apps while no view was loaded")
                // requireNotNull throws if the dialog result lacks selected_apps.
                val selectedApps = requireNotNull(bundle.getStringArray("selected_apps"))
                val isExcluded = bundle.getBoolean("is_excluded")
                // Both lists are cleared before one of them is refilled, so after a selection only
                // one of the excluded or included lists holds entries.
                if (isExcluded) {
                    Timber.tag(TAG).d("excludedApp------------------>%s", selectedApps.size)
                    ss!!.`interface`.includedApplications.clear()
                    ss!!.`interface`.excludedApplications.clear()
                    ss!!.`interface`.excludedApplications.addAll(listOf(*selectedApps))
                } else {
                    Timber.tag(TAG).d("includedApp------------------>%s", selectedApps.size)
                    ss!!.`interface`.excludedApplications.clear()
                    ss!!.`interface`.includedApplications.clear()
                    ss!!.`interface`.includedApplications.addAll(listOf(*selectedApps))
                }
                // Persist the changed app selection to the last used tunnel
                lifecycleScope.launch {
                    val tunnel = set ?: return@launch
                    try {
                        // ss.resolve() builds a Config from the edited proxy. Any throwable from
                        // resolving or saving is passed to onConfigSaved as the error case.
                        tunnel.setConfigAsync(ss!!.resolve())
                        onConfigSaved(tunnel, null)
                    } catch (e: Throwable) {
                        onConfigSaved(tunnel, e)
                    }
                }
            }
            dialogFragment.show(childFragmentManager, null)
        }

        val linearLayoutShareLog: LinearLayout = binding.linearLayoutSharelog
        tv_usage_share_title_log.typeface = typefaceBold
        tv_usage_share_description_log.typeface = typefaceRegular
        // Opens the log viewer activity by explicit component name; a failure is logged with the
        // UA19 label.
        linearLayoutShareLog.setOnClickListener {
                try {
                    startActivity(
                        Intent(
                            requireContext(),
                            LogViewerActivity::class.java
                        ).setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.LogViewerActivity")
                    )
                } catch (e: Exception) {
                    val params: Bundle = Bundle()
                    params.putString("device_id", Application.device_id)
                    params.putString("exception", "UA19$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
            }



        val linearLayoutLang: LinearLayout = binding.linearLayoutLang
        val viewUsageDark1: View = binding.viewUsageDark1
        val viewUsageDark2: View = binding.viewUsageDark2
        val viewUsageDark3: View = binding.viewUsageDark3
        val viewUsageDark4: View = binding.viewUsageDark4
        val viewUsageDark5: View = binding.viewUsageDark5
        val viewUsageDark6: View = binding.viewUsageDark6
        val viewUsageDark7: View = binding.viewUsageDark7
        val viewUsageDark8: View = binding.viewUsageDark8
        val viewUsageDark9: View = binding.viewUsageDark9
        val viewUsageDark10: View = binding.viewUsageDark10
        val viewUsageDark12: View = binding.viewUsageDark12
        val viewUsageDark13: View = binding.viewUsageDark13

        val viewUsageLight1: View = binding.viewUsageLight1
        val viewUsageLight2: View = binding.viewUsageLight2
        val viewUsageLight3: View = binding.viewUsageLight3
        val viewUsageLight4: View = binding.viewUsageLight4
        val viewUsageLight5: View = binding.viewUsageLight5
        val viewUsageLight6: View = binding.viewUsageLight6

        val viewUsageLight7: View = binding.viewUsageLight7
        val viewUsageLight8: View = binding.viewUsageLight8
        val viewUsageLight9: View = binding.viewUsageLight9
        val viewUsageLight10: View = binding.viewUsageLight10
        val viewUsageLight12: View = binding.viewUsageLight12
        val viewUsageLight14: View = binding.viewUsageLight14
        val tv_usage_lang_title: TextView = binding.tvUsageLangTitle
        val tv_usage_lang_description: TextView = binding.tvUsageLangDescription
        linearLayoutLang.setOnClickListener {
                    // While Application.isStart is true, the language picker is not shown; the
                    // end-connection dialog appears instead.
                    if (!Application.isStart) {
                        prepareLangDialog(requireContext(), resourcesLoginSet)
                    } else {
                        showEndConnectionDialog()
                    }
                }
        tv_usage_lang_title.typeface = typefaceMedium
        tv_usage_lang_description.typeface = typefaceRegular
        // dark_mode is stored as a string; only the exact value "true" selects the dark set of
        // divider views.
        val prefsUsage = requireActivity().getSharedPreferences("settings_data", Context.MODE_PRIVATE)
        val is_dark = prefsUsage.getString("dark_mode", "false")
        if (is_dark == "true") {
            try {
                // Divider 6 is shown only on the manufacturer matched above; on other devices both
                // its light and dark variants are hidden.
                if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    viewUsageLight6.visibility = View.GONE
                    viewUsageDark6.visibility = View.VISIBLE
                } else {
                    viewUsageLight6.visibility = View.GONE
                    viewUsageDark6.visibility = View.GONE
                }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA21$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
            // The dark branch hides every light view except 6, which was settled above, and shows
            // the dark set. Dark 13 has no light counterpart, and light 14 has no dark one.
            viewUsageLight1.visibility = View.GONE
            viewUsageLight2.visibility = View.GONE
            viewUsageLight3.visibility = View.GONE
            viewUsageLight4.visibility = View.GONE
            viewUsageLight5.visibility = View.GONE


            viewUsageLight7.visibility = View.GONE
            viewUsageLight8.visibility = View.GONE
            viewUsageLight9.visibility = View.GONE
            viewUsageLight10.visibility = View.GONE
            viewUsageLight12.visibility = View.GONE
            viewUsageLight14.visibility = View.GONE
            viewUsageDark1.visibility = View.VISIBLE
            viewUsageDark2.visibility = View.VISIBLE
            viewUsageDark3.visibility = View.VISIBLE
            viewUsageDark4.visibility = View.VISIBLE
            viewUsageDark5.visibility = View.VISIBLE

            viewUsageDark7.visibility = View.VISIBLE
            viewUsageDark8.visibility = View.VISIBLE
            viewUsageDark9.visibility = View.VISIBLE
            viewUsageDark10.visibility = View.VISIBLE
            viewUsageDark12.visibility = View.VISIBLE
            viewUsageDark13.visibility = View.VISIBLE
        } else {
            try {
                if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
                    viewUsageLight6.visibility = View.VISIBLE
                    viewUsageDark6.visibility = View.GONE
                } else {
                    viewUsageLight6.visibility = View.GONE
                    viewUsageDark6.visibility = View.GONE
                }
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("device_id", Application.device_id)
                params.putString("exception", "UA22$e")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
            // The light branch hides every dark view and shows the light set.
            viewUsageDark1.visibility = View.GONE
            viewUsageDark2.visibility = View.GONE
            viewUsageDark3.visibility = View.GONE
            viewUsageDark4.visibility = View.GONE
            viewUsageDark5.visibility = View.GONE
            viewUsageDark6.visibility = View.GONE
            viewUsageDark7.visibility = View.GONE
            viewUsageDark8.visibility = View.GONE
            viewUsageDark9.visibility = View.GONE
            viewUsageDark10.visibility = View.GONE
            viewUsageDark12.visibility = View.GONE
            viewUsageDark13.visibility = View.GONE
            viewUsageLight1.visibility = View.VISIBLE
            viewUsageLight2.visibility = View.VISIBLE
            viewUsageLight3.visibility = View.VISIBLE
            viewUsageLight4.visibility = View.VISIBLE
            viewUsageLight5.visibility = View.VISIBLE
            viewUsageLight6.visibility = View.VISIBLE

            viewUsageLight7.visibility = View.VISIBLE
            viewUsageLight8.visibility = View.VISIBLE
            viewUsageLight9.visibility = View.VISIBLE
            viewUsageLight10.visibility = View.VISIBLE
            viewUsageLight12.visibility = View.VISIBLE
            viewUsageLight14.visibility = View.VISIBLE
        }
        return binding.root
    }
    /**
     * Calls GetUserData(...).startLooper(), then in finally relaunches ConnectActivity and
     * finishes this activity, so the screens are rebuilt after a locale change.
     */
    private fun restartApp() {
        try {
            GetUserData(requireContext()).startLooper()
        } catch (e: Exception) {
            // The app is restarted whether or not the user data refresh succeeds
        } finally {
            val mainIntent = Intent(requireContext(), ConnectActivity::class.java)
            // CLEAR_TOP with NEW_TASK brings ConnectActivity to the top of its task and removes
            // the activities above it before this one finishes.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainIntent)
            requireActivity().finish()
        }
    }

    /**
     * Shows a two-option language picker built from LangSwitcherDialogBinding, with labels taken
     * from the given resources. Choosing an option applies the locale through ChangeLangBase,
     * closes the dialog and restarts the app; the close button only dismisses the dialog.
     */
    private fun prepareLangDialog(context: Context, resources: Resources) {
        val binding: LangSwitcherDialogBinding?
        binding = LangSwitcherDialogBinding.inflate(layoutInflater)
        val ar_lang_id = binding.radioBtnArColumn
        // Declared before the click handlers but assigned only after builder.create(). The
        // handlers can dereference it with !! because their buttons live inside the dialog and
        // cannot be tapped before it exists.
        var dialog: AlertDialog? = null
        var current_langd = Data.current_lang
        binding.choseLangTitleText.setText(resources.getString(R.string.choose_lang_text))
        ar_lang_id.setText(resources.getString(R.string.ar_lan_id))

        ar_lang_id.setOnClickListener {
            ar_lang_id.setChecked(true)
            current_langd = "ar"
            // The locale is applied to the context passed in, and restartApp then rebuilds the
            // activity stack.
            ChangeLangBase().setLocale(context, current_langd)
            dialog!!.dismiss()
            restartApp()
        }

        val en_lan_id_popup = binding.radioBtnEnColumn
        en_lan_id_popup.setText(resources.getString(R.string.en_lan_id))
        en_lan_id_popup.setOnClickListener {
            en_lan_id_popup.setChecked(true)
            current_langd = "en"
            ChangeLangBase().setLocale(context, current_langd)
            dialog!!.dismiss()
            restartApp()
        }
        // Pre-checks the option matching Data.current_lang; any value other than "ar" checks
        // English.
        if (current_langd == "ar") {
            ar_lang_id.setChecked(true)
        } else {
            en_lan_id_popup.setChecked(true)
        }

        // ContextThemeWrapper applies the AlertDialogCustom style to the dialog.
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                context,
                R.style.AlertDialogCustom
            )
        )
        builder.setNegativeButton(
            resources.getString(R.string.close_text_button)
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setView(binding.root)
        dialog = builder.create()
        // The window attributes are copied, widened to MATCH_PARENT and set back before show, so
        // the picker spans the screen width.
        val WMLP = WindowManager.LayoutParams()
        WMLP.copyFrom(dialog.window!!.attributes)
        WMLP.width = ViewGroup.LayoutParams.MATCH_PARENT
        WMLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = WMLP
        dialog.show()

        // The button colours are set after show because AlertDialog creates its buttons only once
        // the dialog is shown.
        val button1 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val button2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button1.setTextColor(resources.getColor(R.color.white, resources.newTheme()))
        button2.setTextColor(resources.getColor(R.color.white, resources.newTheme()))
    }
    /**
     * Shows the DisplayTunnelModel dialog and listens on parentFragmentManager for a
     * request_selection result. Only a request_method of request_create goes on to the language
     * picker; other values do nothing. An IllegalStateException from showing the dialog or
     * registering the listener is printed and ignored.
     */
    private fun showEndConnectionDialog() {
        try {
            val dialogFragment = DisplayTunnelModel.newInstance("")
            dialogFragment.show(parentFragmentManager, null)
            parentFragmentManager.setFragmentResultListener("request_selection", viewLifecycleOwner) { _, bundle ->
                when (bundle.getString("request_method")) {
                    "request_create" -> {
                        // The connection has ended, so the language choice goes on.
                        prepareLangDialog(requireContext(), resourcesLoginSet)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    /**
     * Tunnel selection changes do not update this screen; set is read only in onCreateView.
     */
    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?,
    ) {
    }
    /**
     * Reports the result of saving an edited tunnel config with a short toast and a log line; a
     * null throwable means success. It falls back to the application context when the fragment is
     * detached, so a save that finishes after the user has left still shows its toast.
     */
    fun onConfigSaved(savedTunnel: Tunnel, throwable: Throwable?) {
        val context = activity ?: Application.get()
        if (throwable == null) {
            val message = context.getString(R.string.config_save_success, savedTunnel.name)
            Timber.tag(TAG).d(message)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            // ErrorMessages[throwable] supplies the error text, which is inserted with the tunnel
            // name into config_save_error.
            val error = ErrorMessages[throwable]
            val message = context.getString(R.string.config_save_error, savedTunnel.name, error)
            Timber.tag(TAG).e(throwable, message)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val KEY_LOCAL_CONFIG = "local_config"
        private const val KEY_ORIGINAL_NAME = "original_name"
        /**
         * Log tag used by every Timber call in this class.
         */
        private const val TAG = "WireGuard/TunnelEditorFragment"
    }
}
