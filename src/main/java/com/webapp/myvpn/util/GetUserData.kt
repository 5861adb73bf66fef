/*
 * Runs the client's start-up fetch. Unless a tunnel is already connected, it loads a rewarded and
 * an interstitial ad and posts a request for app and server details. It then either verifies the
 * user with a second request or goes straight to storing the details. Control passes through
 * Volley queue events: getAppDetails hands off to verifySignatureFreeOnServer or getFileDetails,
 * and verification may also start checkSubscription, whose Play Billing results go to
 * sendSupDetToServer. The steps share state through the fields AppDetails, AccountDetails and
 * signature and through static flags such as Application.accepted and Data.isAppDetails, each set
 * before a later step reads it.
 */
package com.webapp.myvpn.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.webapp.myvpn.Application
import com.webapp.myvpn.ProtocolsMenger
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.fragment.ApiCrypter
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.EncryptData
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Fetches app and server details at start-up, verifies the user, and writes the results into
 * several SharedPreferences files and static fields on Application and Data. The progress bar and
 * refresh logo are optional. When given, getFileDetails hides the progress bar and shows the logo
 * once it reaches an outcome, and calls refreshed, when given, once the details are stored.
 */
class GetUserData(private val _context: Context, private var progress: ProgressBar? = null, private var refreshLogo: ImageView? = null, private val refreshed: (() -> Unit)? = null) {
    /**
     * Created only in startLooper. The private methods dereference it with !!, so they must not
     * run before startLooper has set it.
     */
    var session: UserSessionManager? = null
    /**
     * Raw body of the app-details response, set by getAppDetails' response listener.
     * getFileDetails parses it again for each section and finally stores it, after En.encrypt, in
     * app_values.
     */
    private var AppDetails:String? = null
    /**
     * Purchase JSON. checkSubscription fills it from a Play purchase and sets it to null when
     * billing setup or the query fails. getFileDetails fills it with a fixed zero-valued purchase
     * when it is still null and the user is accepted.
     */
    private var AccountDetails:String? = null
    /**
     * Signature of the purchase held in AccountDetails. It is passed to sendSupDetToServer and
     * otherwise only logged.
     */
    private var signature: String? =null
    private var encrypted: String? = ""
    private var StringGetAppURL:String? = null
    /**
     * Reassigned to whichever preferences file is being written: userinfo_data, app_details,
     * connection_data, Premiums_value or app_values.
     */
    private var SharedAppDetails: SharedPreferences? = null
    private val En: EncryptData = EncryptData()
    /**
     * Stays null until startLooper passes the tunnel check. Every logEvent call goes through ?.,
     * so nothing is logged while it is null.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Index into the servers array, drawn in getFileDetails from 0 to 4 inclusive.
     */
    private var Random: Int? = null
    /**
     * Replaced on each checkSubscription call. The disconnect handler reconnects whichever client
     * this field holds at that moment.
     */
    private var billingClient: BillingClient? = null
    private val mcrypt: ApiCrypter = ApiCrypter()
    /**
     * Entry point. While checkRunningTunnel reports a connection, it only creates the session, so
     * no ads are loaded and no details are fetched while a tunnel is up. The rest waits for that
     * check.
     */
    fun startLooper() {
        // Set before the coroutine starts, because checkRunningTunnel reads userDetails from it
        // straight away.
        session = UserSessionManager(_context)
        applicationScope.launch {
            // checkRunningTunnel suspends, so everything after it waits inside this coroutine for
            // the connection check.
            if(!checkRunningTunnel()){
                //firebase event register
                mFirebaseAnalytics= FirebaseAnalytics.getInstance(_context)
                //end firebase event

                setStrictMode()
                // Each ad load and the delayed fetch has its own try, so a throw in one still lets
                // the later ones run. Each failure is logged with its own exception prefix.
                try {
                    startLoadRewardedAd()
                }catch (e: Exception){
                    val params = Bundle()
                    params.putString("exception", "WA7-h$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
                try {
                    startLoadInterstitialAd()
                }catch (e: Exception){
                    val params = Bundle()
                    params.putString("exception", "WA8-h$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
                try {
                    // Posting to the main looper runs getAppDetails on the main thread about 1000
                    // ms later, after both ad loads have been started.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ getAppDetails() }, 1000)
                } catch (e:Exception){
                    val params = Bundle()
                    params.putString("exception", "WA9-h$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", params)
                }
            }
        }
    }

    /**
     * Asks ProtocolsMenger whether the protocol saved in the session is connected. toString() on a
     * missing app_protocol key yields the text "null", and that text is what appIsConnected
     * receives.
     */
    private suspend fun checkRunningTunnel(): Boolean {
        val userData = session!!.userDetails
        val app_protocol = userData["app_protocol"].toString()
        // The check writes Application.isAppConnected, and the return reads this check's result.
        Application.isAppConnected = ProtocolsMenger().appIsConnected(app_protocol, ShadowsocksConnection(), _context)
        return Application.isAppConnected
    }

    /**
     * Posts device_id and lang to the app-details endpoint on a new Volley queue. The response
     * listener only saves the body and sets Data.isAppDetails. The next step runs from the queue's
     * event listener and relies on Data.isAppDetails having been set by then. If building or
     * queueing the request throws, the whole start-up restarts through startLooper, tunnel check
     * included.
     */
    private fun getAppDetails() {
        try {
            val StringGetAppURL =
                "https://vpn.example/myvpn/api/userServerInformation_v2"
            // Any body counts as success: Data.isAppDetails becomes true without parsing. A body
            // that is not valid JSON shows up only later, as caught and logged errors in
            // getFileDetails, with every field left at "NULL".
            val responseListener = Response.Listener<String> { response ->
                try {
                        Timber.tag("Response").e(response)
                        AppDetails = response
                        Data.isAppDetails = true
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Data.isAppDetails = false
                }
            }
            // On a network or HTTP error the flag is cleared, and the event listener below then
            // does not continue.
            val errorListener = Response.ErrorListener { error ->
                val params = Bundle()
                params.putString("exception", "WA2$error")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
                Data.isAppDetails = false
            }
            val stringRequest = @SuppressLint("NotConstructor")
            object : StringRequest(
                Method.POST,
                StringGetAppURL,
                responseListener,
                errorListener
            ) {
                // Sent as form fields in the POST body. lang is read from Data.current_lang when
                // Volley builds the body, not when the request object is created.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["device_id"] = ""
                    params["lang"] = Data.current_lang
                    return params
                }
            }
            // Each call builds a fresh queue and clears its cache, so no cached response can be
            // served. The first event listener stops the queue once its request finishes, which
            // ends its dispatcher threads.
            val requestQueue = Volley.newRequestQueue(_context)
            requestQueue.cache.clear()
            // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            requestQueue.add(stringRequest)
            requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
            // Continues only for event code 5, and only when the response listener has marked the
            // details as received. If checkLogin() returns false, the user goes through server
            // verification first. If it returns true, the user is marked accepted and the details
            // are stored directly.
            requestQueue.addRequestEventListener { _, eventStatus ->
                if (eventStatus == 5 && Data.isAppDetails) {
                    try {
                        if (!session!!.checkLogin()) {
                            verifySignatureFreeOnServer()

                        } else {
                            Application.accepted = true
                            getFileDetails()
                        }

                    } catch (e: Exception) {
                        // If either path throws, the connection details are flagged as unavailable
                        // and the exception is logged under WA6.
                        Data.isConnectionDetails = false
                        val params = Bundle()
                        params.putString("exception", "WA6$e")
                        mFirebaseAnalytics?.logEvent(
                            "app_param_error",
                            params
                        )
                    }
                }
            }
        }catch (e:Exception){
            // Each failure here schedules another attempt through startLooper about one second
            // later, with no limit on attempts, as long as no tunnel is connected.
            startLooper()
            val params = Bundle()
            params.putString("exception", "WA6$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
    }

    /**
     * Turns AppDetails into stored values: update info, popup names, points, one randomly chosen
     * server and, when a promo is set, the user's plan. Each section is parsed in its own try, so
     * a missing key leaves only that section at its "NULL" defaults while the others are still
     * filled. Application.accepted then decides between two outcomes. In one, the encrypted raw
     * data is stored and refreshed is called. In the other, an error toast is shown and, when
     * checkLogin() is false, the user is logged out and LoginActivity is opened.
     */
    private fun getFileDetails() {
        Data.isConnectionDetails = true
        //*** String data send from server ***//
        Random = java.util.Random().nextInt(5)
        // "NULL" is the text stored for any field that cannot be read, so these preferences hold
        // that text instead of leaving the key out.
        var update_ads = "NULL"
        var update_title = "NULL"
        var update_description = "NULL"
        var update_size = "NULL"
        var update_version = "NULL"
        var total_points = "NULL"
        var ad_serverPupNom = "NULL"
        var ad_serverPupMsg = "NULL"
        var serverPupNom = "NULL"
        // Compared with the server's update version to set Application.updateReq. For example,
        // "58" against "59" gives true, and so does "58" against the "NULL" default.
        var cuVersionCode = "58"
        //*** end String data send from server ***//
        try {
            // Reads the top-level ads string on its own, so it is kept even when the update array
            // is missing or malformed.
            if (AppDetails != null) {
                val myObject = AppDetails?.let { JSONObject(it) }
                val jsonADS = myObject!!.getString("ads")
                update_ads = jsonADS
            }
        } catch (e: Exception){
            val params = Bundle()
            params.putString("exception", "WA4$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        try {
            if (AppDetails != null) {
                val myObject = AppDetails?.let { JSONObject(it) }
                // Only the first element of update is read. If it lacks one key, the fields read
                // before that key keep their values and the rest stay "NULL". For example, a
                // missing size leaves version, title and description set, while size, total_points
                // and both ad popup fields stay "NULL".
                val jsonAges = myObject!!.getJSONArray("update")
                val object1 = jsonAges.getJSONObject(0)
                update_version = object1.getString("version")
                update_title = object1.getString("title")
                update_description = object1.getString("description")
                update_size = object1.getString("size")
                total_points = object1.getString("total_points")
                ad_serverPupNom = object1.getString("ad_serverPupNom")
                ad_serverPupMsg = object1.getString("ad_serverPupMsg")
            }
        }catch (e: Exception){
            val params = Bundle()
            params.putString("exception", "WA5$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        try {
            if (AppDetails != null) {
                val myObject = AppDetails?.let { JSONObject(it) }
                // Only serverPupNom of the first last_pup entry is used.
                val jsonPup = myObject!!.getJSONArray("last_pup")
                val object1 = jsonPup.getJSONObject(0)
                serverPupNom = object1.getString("serverPupNom")
            }
        }catch (e: Exception){
            val params = Bundle()
            params.putString("exception", "WA53$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }

        //*** String data send from server ***//
        var id = "NULL"
        var file_id = "NULL"
        var city = "NULL"
        var country = "NULL"
        var image = "NULL"
        var ip = "NULL"
        var active = "NULL"
        var signal = "NULL"
        var ads = "NULL"
        var status_paid = "NULL"
        var max_users = "NULL"
        var max_traffic = "NULL"
        var max_free_server_connection_time = "NULL"
        var max_pro_server_connection_time = "NULL"
        var server_sec = "NULL"
        //*** end String data send from server ***//
        try {
            if (AppDetails != null) {
                val myObject = AppDetails?.let { JSONObject(it) }
                val jsonAges = myObject!!.getJSONArray("servers")
                // Random was set at the top of this method, so the !! cannot fail here. As with
                // update, a key missing part-way leaves the earlier fields set and the later ones
                // at "NULL".
                val jsonObject = jsonAges.getJSONObject(Random!!)
                id = jsonObject.getString("id")
                file_id = jsonObject.getString("file")
                city = jsonObject.getString("city")
                country = jsonObject.getString("country")
                image = jsonObject.getString("image")
                ip = jsonObject.getString("ip")
                active = jsonObject.getString("active")
                signal = jsonObject.getString("signal")
                ads = jsonObject.getString("ads")
                status_paid = jsonObject.getString("status_paid")
                max_users = jsonObject.getString("max_users")
                max_traffic = jsonObject.getString("max_traffic")
                max_free_server_connection_time = jsonObject.getString("max_free_server_connection_time")
                max_pro_server_connection_time = jsonObject.getString("max_pro_server_connection_time")
                server_sec = jsonObject.getString("server_sec")
            }
        } catch (error:Exception) {
            val params = Bundle()
            params.putString("exception", "WA5$error")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }

        // verifySignatureFreeOnServer sets promoSet from promo_status. In this branch
        // Application.subsDetails is set to 5 whatever sup_status the server returned, and the
        // user's plan fields are read from top-level keys of AppDetails.
        if (Application.promoSet) {
            if (!session!!.checkLogin()) {
                session!!.updatePromoStatus(true)
            }
            Application.subsDetails = 5
            //---------->load values into shared reference----------
            var userPlanGet = "NULL"
            var userRimingDaysGet = "NULL"
            var userEmailGet = "NULL"
            var activeStatusGet = false
            // activeStatusGet is read last, so a missing boolean still lets the three strings
            // through. A missing string key stops the reads and leaves activeStatusGet false.
            try {
                if (AppDetails != null) {
                    val myObject = AppDetails?.let { JSONObject(it) }
                    userPlanGet = myObject!!.getString("userPlanGet")
                    userRimingDaysGet = myObject.getString("userRimingDaysGet")
                    userEmailGet = myObject.getString("userEmailGet")
                    activeStatusGet = myObject.getBoolean("activeStatusGet")
                }
            } catch (error:Exception) {
                val params = Bundle()
                params.putString("exception", "WA5$error")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
            //---------->end load values into shared reference----------
            try {
                // apply() updates the in-memory preferences at once and writes the userinfo_data
                // file in the background.
                SharedAppDetails = _context.getSharedPreferences("userinfo_data", Context.MODE_PRIVATE)
                val editor = SharedAppDetails!!.edit()
                editor.putString("userPlan", userPlanGet)
                editor.putString("userRimingDay", userRimingDaysGet)
                editor.putString("userEmail", userEmailGet)
                editor.putBoolean("activeStatus", activeStatusGet)
                editor.apply()
            } catch (error:Exception) {
                val params = Bundle()
                params.putString("exception", "WA8$error")
                mFirebaseAnalytics?.logEvent("app_param_error", params)
            }
        } else {
            session!!.checkLogin()
        }
        try {
            if (cuVersionCode.isEmpty()) {
                cuVersionCode = "2.8.2000"
            }
            // The app_details file gets the update info and the local version code. Its ads key
            // holds the top-level ads value, while the ads key in connection_data holds the chosen
            // server's value.
            SharedAppDetails = _context.getSharedPreferences("app_details", Context.MODE_PRIVATE)
            val editor = SharedAppDetails!!.edit()
            editor.putString("ads", update_ads)
            editor.putString("up_title", update_title)
            editor.putString("up_description", update_description)
            editor.putString("up_size", update_size)
            editor.putString("up_version", update_version)
            editor.putString("cu_version", cuVersionCode)
            editor.apply()
        } catch (error:Exception) {
            val params = Bundle()
            params.putString("exception", "WA7$error")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }

        // Non-numeric points, including the "NULL" default, become 0. For example, "120" gives 120
        // and "abc" gives 0.
        Application.setAppPoints = try {
            total_points.toInt()
        } catch (ignored: NumberFormatException) {
            0
        }
        try {
            Application.serverPupNom = serverPupNom
            Application.serverAdPupNom = ad_serverPupNom
            Application.serverAdPupMsg = ad_serverPupMsg
        }catch (error:Exception){
            error.printStackTrace()
        }
        try {
            // Holds the one randomly chosen server. Every field is stored as a string, numeric
            // ones such as max_users and max_traffic included.
            SharedAppDetails = _context.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
            val editor = SharedAppDetails!!.edit()
            editor.putString("id", id)
            editor.putString("file_id", file_id)
            editor.putString("city", city)
            editor.putString("country", country)
            editor.putString("image", image)
            editor.putString("ip", ip)
            editor.putString("active", active)
            editor.putString("signal", signal)
            editor.putString("ads", ads)
            editor.putString("status_paid",status_paid)
            editor.putString("max_users", max_users)
            editor.putString("max_traffic", max_traffic)
            editor.putString("max_free_server_connection_time", max_free_server_connection_time)
            editor.putString("max_pro_server_connection_time", max_pro_server_connection_time)
            editor.putString("server_sec", server_sec)
            editor.apply()
        }catch (error: Exception){
            val params = Bundle()
            params.putString("exception", "WA8$error")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        // These mirror the update fields, so they hold "NULL" whenever the update section could
        // not be read.
        Data.welcome_title = update_title
        Data.welcome_description = update_description
        Data.welcome_size = update_size
        Data.welcome_version = update_version
        // AccountDetails stays null unless checkSubscription's asynchronous query has already
        // stored a purchase. That query may not have finished when verifySignatureFreeOnServer
        // calls this method right after starting it.
        if (AccountDetails == null) {
            if (Application.accepted) {
                // With no Play purchase known, this fixed purchase JSON of zeros and false values
                // is what gets stored as account_details.
                AccountDetails =
                    "{\"orderId\":\"0\",\"packageName\":\"com.webapp.myvpn\",\"productId\":\"0\",\"purchaseTime\":0,\"purchaseState\":0,\"purchaseToken\":\"0\",\"quantity\":0,\"autoRenewing\":false,\"acknowledged\":false}"
                Timber.tag("WireGuard/Application")
                    .d("------------------>oh yeees")
                try {
                    val myObject: JSONObject? =
                        AccountDetails?.let { JSONObject(it) }
                    SharedAppDetails = _context.getSharedPreferences(
                        "Premiums_value",
                        Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor =
                        SharedAppDetails!!.edit()
                    // Premium is reset to 0 only in this no-purchase branch. The branch with a
                    // real purchase leaves Premiums_value untouched.
                    editor.putInt(
                        "Premium",
                        0
                    )
                    editor.apply()
                } catch (error:Exception) {
                    val params = Bundle()
                    params.putString("exception", "WA9$error")
                    mFirebaseAnalytics?.logEvent(
                        "app_param_error",
                        params
                    )
                }
                try {
                    Timber.tag("WireGuard/Application")
                        .d("------------------>AccountDetails%s", AccountDetails)
                    SharedAppDetails = _context.getSharedPreferences(
                        "app_values",
                        Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor =
                        SharedAppDetails!!.edit()
                    AppDetails!!.replace("\\", "")
                    AccountDetails!!.replace("\\", "")
                    // Both raw strings are stored after passing through En.encrypt, under
                    // app_details and account_details in the app_values file.
                    editor.putString(
                        "app_details",
                        En.encrypt(AppDetails!!)
                    )
                    editor.putString(
                        "account_details",
                        En.encrypt(AccountDetails!!)
                    )
                    editor.apply()
                } catch (error:Exception) {
                    val params = Bundle()
                    params.putString("exception", "WA9$error")
                    mFirebaseAnalytics?.logEvent(
                        "app_param_error",
                        params
                    )
                }
                if (Data.isConnectionDetails) {
                    // An update is flagged whenever the two strings differ, not only when the
                    // server's is newer. For example, "58" against "57" also sets it to true.
                    Application.updateReq = cuVersionCode != update_version
                } else {
                    Data.isConnectionDetails = false
                }
                // The optional views are reset on both outcomes. refreshed is called only here and
                // in the matching accepted branch below.
                if (progress != null) {
                    progress!!.visibility = View.GONE
                }
                if (refreshLogo != null) {
                    refreshLogo!!.visibility = View.VISIBLE
                }
                refreshed?.invoke()
            } else {
                //------------------Not accepted--------------------
                Timber.tag("WireGuard/Application")
                    .d("------------------>oh nooo")
                // Rejected path: logout and the LoginActivity start happen only when checkLogin()
                // is false. Otherwise only the toast and the view reset take place, and refreshed
                // is not called.
                Toast.makeText(
                    _context,
                    "An Error Signature your data to the server",
                    Toast.LENGTH_SHORT
                ).show()
                if (!session!!.checkLogin()) {
                    session!!.logoutUser()
                    Data.isAppDetails = false
                    Data.isConnectionDetails = false
                    val intent = Intent(_context, LoginActivity::class.java).setClassName(
                        "com.webapp.myvpn",
                        "com.webapp.myvpn.activity.LoginActivity"
                    )
                    _context.startActivity(intent)
                }
                if (progress != null) {
                    progress!!.visibility = View.GONE
                }
                if (refreshLogo != null) {
                    refreshLogo!!.visibility = View.VISIBLE
                }
            }

        } else {
            // Same as the accepted path above, except that Premiums_value is left alone and
            // AccountDetails holds the purchase stored by checkSubscription.
            if (Application.accepted) {
                try {
                    Timber.tag("WireGuard/Application")
                        .d("------------------>oh yeees")
                    Timber.tag("WireGuard/Application")
                        .d("------------------>AccountDetails%s", AccountDetails)
                    SharedAppDetails = _context.getSharedPreferences(
                        "app_values",
                        Context.MODE_PRIVATE
                    )
                    val editor: SharedPreferences.Editor =
                        SharedAppDetails!!.edit()
                    AppDetails!!.replace("\\", "")
                    AccountDetails!!.replace("\\", "")
                    editor.putString(
                        "app_details",
                        En.encrypt(AppDetails!!)
                    )
                    editor.putString(
                        "account_details",
                        En.encrypt(AccountDetails!!)
                    )
                    editor.apply()
                } catch (error:Exception) {
                    val params = Bundle()
                    params.putString("exception", "WA9$error")
                    mFirebaseAnalytics?.logEvent(
                        "app_param_error",
                        params
                    )
                }
                if (Data.isConnectionDetails) {
                    Application.updateReq = cuVersionCode != update_version
                } else {
                    Data.isConnectionDetails = false
                }
                if (progress != null) {
                    progress!!.visibility = View.GONE
                }
                if (refreshLogo != null) {
                    refreshLogo!!.visibility = View.VISIBLE
                }
                refreshed?.invoke()
            } else {
                // Same rejection handling as above. The stored purchase and signature are only
                // logged, not saved.
                Timber.tag("WireGuard/Application")
                    .d("------------------>oh nooo")
                Timber.tag("WireGuard/Application")
                    .d("------------------>%s", AccountDetails)
                Timber.tag("WireGuard/Application")
                    .d("------------------>%s", signature)
                Toast.makeText(
                    _context,
                    "An Error Signature your data to the server",
                    Toast.LENGTH_SHORT
                ).show()
                if (!session!!.checkLogin()) {
                    session!!.logoutUser()
                    Data.isAppDetails = false
                    Data.isConnectionDetails = false
                    val intent = Intent(_context, LoginActivity::class.java).setClassName(
                        "com.webapp.myvpn",
                        "com.webapp.myvpn.activity.LoginActivity"
                    )
                    _context.startActivity(intent)
                }
                if (progress != null) {
                    progress!!.visibility = View.GONE
                }
                if (refreshLogo != null) {
                    refreshLogo!!.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Asks the product-status endpoint, authorised with the session's jtiToken, whether the user
     * is accepted. On success it loads balance, plan, promo status, referral wins and subscription
     * status into the session and Application. Its event listener then starts checkSubscription
     * when Application.subsDetails is 0. Either way, it then calls getFileDetails, which branches
     * on the Application.accepted value set here.
     */
    private fun verifySignatureFreeOnServer() {
        val Url = "https://vpn.example/myvpn/api/ProdectStatus_en_v3"
        val responseListener = Response.Listener<String> { response ->
            try {
                    // response
                    Timber.tag("Response").e(response)
                    // All six keys are read before anything is assigned. A single missing or
                    // mistyped key throws JSONException and leads to rejection rather than a
                    // partial update.
                    val obj = JSONObject(response)
                    val success = obj.getBoolean("success")
                    val PromoStatus = obj.getBoolean("promo_status")
                    val WinReferral = obj.getInt("win_ref")
                    val subsPlan = obj.getString("sup_name")
                    val balance = obj.getInt("user_balance")
                    val subsDetails = obj.getInt("sup_status")
                    Timber.tag("WireGuard/Application")
                        .d("------------------>%s", success)
                // When success is false nothing from the response is stored, so the session and
                // Application keep their earlier balance, plan and status values.
                Application.accepted = if (success) {
                    true
                } else {
                    TrafficStats.clearThreadStatsTag()
                    false
                }
                if (success) {
                    session!!.updateBalance(balance)
                    session!!.updateSubscribePlan(subsPlan)
                    Application.promoSet = PromoStatus
                    Application.user_win_ref = WinReferral
                    Application.subsDetails = subsDetails
                    Data.isLogedin = true
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // Also clears Data.isAppDetails. getFileDetails still runs from the event listener
                // below and takes the rejection path.
                Application.accepted = false
                Data.isAppDetails = false
            }
        }
        // A failed request counts as a rejection. getFileDetails still runs afterwards, shows the
        // error and, when checkLogin() is false, logs the user out.
        val errorListener = Response.ErrorListener { error ->
            val params = Bundle()
            params.putString("exception", "WA2$error")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
            Data.isAppDetails = false
            Application.accepted = false
        }
        val stringRequest = @SuppressLint("NotConstructor")
        object : StringRequest(Method.POST, Url, responseListener, errorListener) {
            // Only the token header is sent, with no body parameters. A missing jtiToken becomes
            // the text "null" through toString(), which gives "Bearer null".
            override fun getHeaders(): Map<String,String> {
                val headers = HashMap<String, String>()
                headers.put("X-Authorization", "Bearer "+session!!.userDetails["jtiToken"].toString())
                return headers
            }
        }

        val requestQueue = Volley.newRequestQueue(_context)
        requestQueue.cache.clear()
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requestQueue.add(stringRequest)
        requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
        // On event code 5 the subscription check is only started. getFileDetails runs right away
        // without waiting for its billing result.
        requestQueue.addRequestEventListener { r, eventStatus ->
            if (eventStatus == 5) {
                try {
                    // Application.subsDetails is 0 either because sup_status set it here or, when
                    // no value was stored, because it already held 0 before this request.
                    if (Application.subsDetails == 0)
                        checkSubscription()
                    getFileDetails()
                    Timber.tag("WireGuard/Application")
                        .d("------------------>verifySignatureFreeOnServer %s", Application.accepted)
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    //******* Load Ad Rewarded data *********//
    fun startLoadRewardedAd() {
        // The load is asynchronous: the callback, not this method, fills Application.mRewardedAd.
        // A load failure and a thrown exception both leave it null, so code that reads it must
        // check for null.
        val adRequest = AdRequest.Builder().build()
        try {
            RewardedAd.load(_context, "YOUR_REWARDED_AD_UNIT_ID", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.tag("WireGuard/Application").d(adError.toString())
                    Application.mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                   Timber.tag("WireGuard/Application").d("Ad was loaded.")
                    Timber.tag("WireGuard/Application").d("------------------>WoooooW rawrdeAd set ")
                    Application.mRewardedAd = rewardedAd
                }
            })
        }catch (e: Exception){
            Application.mRewardedAd = null
        }
    }
    //******* end Load Ad Rewarded data *********//

    //******* Ad Intersititial load data *********//
    fun startLoadInterstitialAd() {
        // Works like startLoadRewardedAd but fills Application.mInterstitialAd. A load failure
        // sets the field to null. A thrown exception is logged with the device id and leaves the
        // field as it was.
        val adRequest = AdRequest.Builder().build()
        try {
            InterstitialAd.load(_context, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.tag("WireGuard/Application").d(adError.toString())
                    Application.mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Timber.tag("WireGuard/Application").d("Ad was loaded.")
                    Timber.tag("WireGuard/Application").d("------------------>WoooooW interstitialAd set ")
                    Application.mInterstitialAd = interstitialAd
                }
            })
        } catch (e:Exception) {
            val params = Bundle()
            params.putString("device_id", Application.device_id)
            params.putString("exception", "SA4$e")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
    }

    /**
     * Sends a purchase's original JSON and its signature in the X-data and X-signature headers,
     * together with the session token. When success is true, the returned plan and sup_status
     * replace the session plan and Application.subsDetails. Otherwise, and on any request error,
     * both stay as they were. The call is asynchronous, so getFileDetails may already have run
     * before the result arrives.
     */
    private fun sendSupDetToServer(data:String, signature:String) {
        val Url = "https://vpn.example/myvpn/api/GoogleSup_check"
        val responseListener = Response.Listener<String> { response ->
            // response
            Timber.tag("Response").e("%s%s", response, Url)
            val obj = JSONObject(response)
            try {
                if (obj.getBoolean("success")) {
                    val subsPlan = obj.getString("sup_plan")
                    val subsDetails = obj.getInt("sup_status")
                    session!!.updateSubscribePlan(subsPlan)
                    Application.subsDetails = subsDetails
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener {
        }
        val stringRequest = @SuppressLint("NotConstructor")
        object : StringRequest(
            Method.POST,
            Url,
            responseListener,
            errorListener
        ) {
            @SuppressLint("NewApi")
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                val brokenBase64Url1 = session!!.userDetails["jtiToken"].toString()
                headers["X-Authorization"] = "Bearer $brokenBase64Url1"
                headers["X-signature"] = signature
                headers["X-data"] = data
                return headers
            }
        }
        // Same one-shot queue pattern as the other requests: a fresh queue with its cache cleared,
        // stopped once the request finishes. No follow-up step is chained here.
        val requestQueue = Volley.newRequestQueue(_context)
        requestQueue.cache.clear()
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest)
        requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop() }
    }


    /**
     * Connects to Play Billing and queries subscription purchases. A PURCHASED entry is stored in
     * AccountDetails and signature and sent to sendSupDetToServer. A PENDING entry is stored but
     * not sent, and it sets Application.subsDetails to 0. Other states are skipped. With several
     * purchases, each PURCHASED one is sent, and the fields end up holding the last entry
     * processed. A failed setup or query sets AccountDetails to null.
     */
    private fun checkSubscription() {
        // The listener on the builder ignores purchase updates. Purchase data here comes only from
        // queryPurchasesAsync.
        billingClient =
            BillingClient.newBuilder(_context).enablePendingPurchases().setListener { _, _ -> }
                .build()
        //start the connection after initializing the billing client
        val finalBillingClient = billingClient as BillingClient
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult1: BillingResult) {
                if (billingResult1.responseCode == BillingResponseCode.OK) {
                    //once the setup of billing client is completed
                    // we can fetch the user's subscription information.
                    // we can query google play and get all the subscription lists
                    //query for active subscriptions
                    finalBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { billingResult, purchases ->
                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            //let's iterate through all the purchases made by the user
                            Timber.tag("WireGuard/Application")
                                .d("------------------>purchases %s", purchases)
                            for (listPurchases in purchases) {
                                if (listPurchases.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    Timber.tag("WireGuard/Application")
                                        .d("------------------>WoooooW%s", listPurchases.originalJson)
                                    AccountDetails = listPurchases.originalJson
                                    signature = listPurchases.signature
                                    // Sent before the local JSON check below, so the purchase
                                    // reaches the server even if parsing it fails.
                                    sendSupDetToServer(data = AccountDetails!!, signature = signature!!)
                                    try {
                                        if (AccountDetails != null) {
                                            val myObject: JSONObject? =
                                                JSONObject(AccountDetails!!)
                                        }
                                    } catch (e:Exception) {
                                        val params = Bundle()
                                        params.putString("exception", "WA9$e")
                                        mFirebaseAnalytics?.logEvent(
                                            "app_param_error",
                                            params
                                        )
                                    }
                                } else if (listPurchases.purchaseState == Purchase.PurchaseState.PENDING) {
                                    Timber.tag("WireGuard/Application")
                                        .d(
                                            "------------------>WoooooW%s",
                                            listPurchases.originalJson
                                        )
                                    AccountDetails = listPurchases.originalJson
                                    signature = listPurchases.signature
                                    try {
                                        if (AccountDetails != null) {
                                            val myObject: JSONObject? =
                                                JSONObject(AccountDetails!!)

                                        }
                                        // A pending purchase counts as no active subscription,
                                        // whether or not its JSON parses.
                                        Application.subsDetails = 0
                                    } catch (e:Exception) {
                                        Application.subsDetails = 0
                                        val params = Bundle()
                                        params.putString("exception", "WA9$e")
                                        mFirebaseAnalytics?.logEvent(
                                            "app_param_error",
                                            params
                                        )
                                    }
                                }
                            }
                        } else {
                            // A failed query drops any purchase remembered earlier, so a later
                            // getFileDetails stores the default purchase JSON.
                            AccountDetails = null
                        }
                    }
                } else {
                    // A failed billing setup has the same effect as a failed query: no purchase is
                    // kept.
                    AccountDetails = null
                }
            }

            // Reconnects with the same listener each time the service disconnects, with no delay
            // and no limit on attempts.
            override fun onBillingServiceDisconnected() {
                //retry connection to billing client
                billingClient!!.startConnection(this)
            }
        })
    }


    private fun setStrictMode() {}

}
