/*
 * Runs the main connect screen of the VPN client. On resume it loads the chosen server from shared
 * preferences, and on a tap it decides whether to show an ad, the server list or a paid-server
 * chooser, or to toggle the session. It starts or stops the tunnel for the user's protocol:
 * WireGuard through the tunnel manager, Shadowsocks through its service connection. A connect runs
 * startRunnable, then start_vpn, updateState and updateStatsStatics, which mark the session
 * connected, start BroadcastService and register the TimerReceiver for its ticks; stop_vpn undoes
 * those steps. Much of the state lives in Application's shared flags (isStart, isAppConnected,
 * called, adsProAllowed, the loaded ads), so the order in which these methods set and clear them
 * matters, and most failures are caught and logged as app_param_error.
 */
package com.webapp.myvpn.fragment

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.TransitionDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDataStore

import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.github.shadowsocks.utils.Key
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.webapp.myvpn.Application
import com.webapp.myvpn.BroadcastService
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.TimerReceiver
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.activity.MainTestingActivity
import com.webapp.myvpn.activity.ReviewActivity
import com.webapp.myvpn.activity.ServerActivity
import com.webapp.myvpn.databinding.ConnectFragmentV2Binding
import com.webapp.myvpn.databinding.LoadingDialogBinding
import com.webapp.myvpn.databinding.UpdatingAppDialogBinding
import com.webapp.myvpn.model.ObservableTunnel
import com.webapp.myvpn.util.GetUserData
import com.webapp.myvpn.util.applicationScope
import com.webapp.myvpn.widget.CircleCountdownView
import com.webapp.myvpn.widget.ListHolderListener
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

class ConnectFragment : BaseFragment(), ShadowsocksConnection.Callback,
    OnPreferenceDataStoreChangeListener {
    /**
     * Non-null view of the binding. It is valid from onCreateView until onDestroyView clears it.
     * Reading it outside that span throws NullPointerException, which matters for the coroutines
     * on applicationScope that touch views.
     */
    internal val v get() = _binding!!
    /**
     * Anchor for every snackbar built here, set to constraintLayoutMain1 in onViewCreated. Calling
     * snackbar before that throws, because the property is lateinit.
     */
    lateinit var snackbar: ConstraintLayout
        private set
    /**
     * Builds a long snackbar on that anchor with the app background but does not show it; callers
     * chain setText or setAction and then call show. The empty default text is for callers that
     * set the text later, as the VPN start result does.
     */
    fun snackbar(text: CharSequence = "") = Snackbar.make(snackbar, text, Snackbar.LENGTH_LONG)
        .apply {
            view.setBackgroundResource(R.drawable.app_back_ground)
        }

    /**
     * Shared by every instance of the fragment. stateListener receives each state that changeState
     * records, and several methods here set isUIRefresh back to true.
     */
    companion object {
        var isChoseServers = false
        var isUIRefresh : Boolean? = true
        var stateListener: ((BaseService.State) -> Unit)? = null
    }
    var progress : Float? = 0.0f
    /**
     * Gate for the stop path of startRunnable. It is false while a session is still connecting,
     * and true once updateStatsStatics or refreshConnectUi has marked the session connected.
     */
    var EnableConnectButton = false
    /**
     * Picks where startAdds goes once the interstitial is over or cannot be shown: true continues
     * to startRunnable, false opens the server list.
     */
    var startConnect = false
    /**
     * Set from the app details in start_vpn. It is a property separate from the function startAdds
     * of the same name.
     */
    private var startAdds = false
    private var FileID : String? = "null"
    /**
     * These string fields are filled from the connection_data preferences in onResume, but only
     * when the user is accepted.
     */
    var City : String? = "null"
    private var ServerID : String? = "null"
    var Image : String? = "null"
    var serverPaidStatus : String? = "null"
    private var upload: ImageView? = null
    private var download: ImageView? = null
    private var DarkMode : String? = "false"
    internal var SettingsDetails: SharedPreferences? = null
    /**
     * Set in onResume from FileID. Only an empty stored file_id makes it false; a missing key
     * yields "NA", which counts as present. When it is false, startRunnable opens the server list
     * instead of connecting.
     */
    var hasFile = false
    private var cityText: TextView? = null
    /**
     * Set on each resume. stop_vpn, updateState and updateStatsStatics read it inside try blocks,
     * so a read before the first resume throws there and is caught.
     */
    lateinit var currentAppProtocol: String
    var connect_eva_power : ImageView? = null
    private var tv_welcome_title : TextView? = null
    private var tv_welcome_description : TextView? = null
    private var tv_welcome_size : TextView? = null
    private var tv_welcome_version: TextView? = null
    var view_connect_btn : LinearLayout? = null
    var btn_connection : LinearLayout? = null
    var conect_top_msg : TextView? = null
    var conect_botom_msg : TextView? = null
    var progressConnectBar : ProgressBar? = null
    var countdownView : CircleCountdownView? = null
    var tv_data_text_r : TextView? = null
    var tv_data_text_s : TextView? = null
    private var tv_data_text_r_v : TextView? = null
    private var tv_data_text_s_v : TextView? = null
    var tv_main_count_down : TextView? = null
    var maxUsers : String? = "false"

    /**
     * Tunnel manager shared through Application. updateState looks tunnels up in it by name, and
     * stop_vpn lowers its last used tunnel.
     */
    val Maneger = Application.tunnelManager
    /**
     * The WireGuard tunnel that updateState found for the selected city; the VPN consent result
     * raises this one.
     */
    private var startingTunnel: ObservableTunnel? = null
    /**
     * One receiver instance per fragment. It is registered while a session is marked connected and
     * unregistered by refreshConnectUi and stop_vpn; getResv hands out this same instance.
     */
    private val resv = TimerReceiver()
    // The session service's ticks, and its end, which TimerReceiver handles too.
    private val timerFilter = IntentFilter(BroadcastService.ACTION_TICK).apply { addAction(BroadcastService.ACTION_FINISHED) }
    private var TAG = "ConnectFragment"
    /**
     * The updating dialog created by startUpdateDialog. It is never set back to null, so each
     * fragment instance shows that dialog at most once, and the restart prompt dismisses it.
     */
    private var dup : AlertDialog? = null
    lateinit var res : Resources
    private lateinit var appUpdateManager: AppUpdateManager
    private var mAdView: AdView? = null
    var country = ""
    var server_IP : String? = null
    private var ll_text_bubble: LinearLayout? = null
    private var timerActive: Boolean = false
    /**
     * Last Shadowsocks service state that changeState recorded; it stays Idle until the service
     * reports one.
     */
    private var state = BaseService.State.Idle
    /**
     * Current date in dd-MMM-yyyy form, set in onCreateView; start_vpn builds its per-day counter
     * key from it.
     */
    internal var TODAY : String? = null
    private var iv_profile: LinearLayout? = null
    private var fade_out_1000: Animation? = null
    private var fade_in_1000: Animation? = null
     var iv_servers : ImageView? = null
    private var constLayoutMain: LinearLayout? = null
    private var linearLayoutMainpro: LinearLayout? = null
    private var linearLayoutMainServers: LinearLayout? = null
    private var isLeftToRight = true
    /**
     * Created in onResume. Because every use goes through ?. or the catch sites, events raised
     * before the first resume are dropped.
     */
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Created in onCreateView. The !! reads in onResume, getAppAccountData and the connect button
     * depend on that order.
     */
    private var session: UserSessionManager? = null
    var tv_message_top_text: TextView? = null
    var tv_message_bottom_text: TextView? = null
    var pro_time_message_top_text: TextView? = null


     /**
      * Shows the loaded interstitial, if any, and then continues the flow that startConnect
      * selects. The ad is one-shot: a click or a show clears Application.mInterstitialAd, so later
      * calls find none until another load. With no ad ready, or on any exception while setting up
      * or showing, it continues at once, so the flow never waits on an ad. For example,
      * startConnect true with no ad loaded goes straight to startRunnable.
      */
     fun startAdds() {
         val bundle = Bundle()
         try {
             if (Application.mInterstitialAd != null) {
                 Application.mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                         override fun onAdClicked() {
                             Log.d(TAG, "Ad was clicked.")
                             Application.mInterstitialAd = null
                         }

                         // Closing the ad resumes the interrupted action; this is the usual path
                         // after an ad has been shown.
                         override fun onAdDismissedFullScreenContent() {
                             Log.d(TAG, "Ad dismissed fullscreen content.")
                             Application.mInterstitialAd = null
                             if (startConnect) {
                                 startRunnable()
                             } else {
                                 showServerSheet()
                             }
                         }

                         override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                             Log.e(TAG, "Ad failed to show fullscreen content.")
                             Application.mInterstitialAd = null
                             // A failed show loads a new interstitial in place of the spent one.
                             requireActivity().lifecycleScope.launch { reloadInterstitialAd() }
                             if (startConnect) {
                                 // A failed connect-path show also reloads the banner.
                                 requireActivity().lifecycleScope.launch {
                                     loadAds()
                                 }
                                 startRunnable()
                             } else {
                                 showServerSheet()
                             }
                         }

                         override fun onAdImpression() {
                             Log.d(TAG, "Ad recorded an impression.")
                         }

                         override fun onAdShowedFullScreenContent() {
                             Log.d(TAG, "Ad showed fullscreen content.")
                             Application.mInterstitialAd = null
                         }
                     }
             }
             // show needs an activity. requireActivity throws IllegalStateException when the
             // fragment is detached, and the catch below then takes the same continuation as the
             // no-ad path.
             if (Application.mInterstitialAd != null) {
                 Application.mInterstitialAd?.show(requireActivity())
             } else {
                 Log.d("TAG", "The interstitial ad wasn't ready yet.")
                 if (startConnect) {
                     startRunnable()
                 } else {
                     showServerSheet()
                 }
             }
         } catch (e: Exception) {
             if (startConnect) {
                 startRunnable()
             } else {
                 showServerSheet()
             }
             Log.d("TAG", "The interstitial ad wasn't ready yet.")
             bundle.putString("device_id", Application.device_id)
             // The UA2 prefix identifies this catch site in the app_param_error events; every
             // other catch here tags its event with its own prefix in the same way.
             bundle.putString("exception", "UA2$e")
             mFirebaseAnalytics?.logEvent("app_param_error", bundle)
         }
    }
    /**
     * This animates the text color, not the background, over 1000 ms. colorRes is a color
     * resource id.
     */
    internal fun animateBackgroundColorChange(view: TextView, colorRes: Int) {
        // Starting from the text colour now on screen lets a second call begin where an unfinished
        // animation left off, instead of jumping.
        val colorFrom = view.currentTextColor
        val colorTo = ContextCompat.getColor(requireContext(), colorRes)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = 1000
        colorAnimation.addUpdateListener { animator -> view.setTextColor(animator.animatedValue as Int) }
        colorAnimation.start()
    }
    /**
     * newDrawableId is a drawable resource id. The current background becomes the first layer and
     * fades into the target over 500 ms.
     */
    internal fun animateBackgroundDrawableChange(view: View, newDrawableId: Int, activity: Activity) {
        // Create a TransitionDrawable with the initial and target drawables
        val initialDrawable = view.background
        val targetDrawable = ContextCompat.getDrawable(activity, newDrawableId)
        // Each call wraps whatever background the view has, so repeated calls nest earlier
        // TransitionDrawables as first layers.
        val transitionDrawable = TransitionDrawable(arrayOf(initialDrawable, targetDrawable!!))
        view.background = transitionDrawable
        transitionDrawable.startTransition(500) // 500 milliseconds duration
    }
    /**
     * Opens ServerActivity with a scale-up entry animation. API 34 and later use the per-activity
     * override; earlier levels use overridePendingTransition right after startActivity. A detached
     * fragment makes requireActivity throw IllegalStateException, which is only printed.
     */
    fun showServerSheet(){
        try {
            val intent = Intent(requireActivity(), ServerActivity::class.java)
                .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.ServerActivity")
            startActivity(intent)
            if (Build.VERSION.SDK_INT >= 34) {
                requireActivity().overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    R.anim.scale_up,
                    R.anim.scale_down
                )
            } else {
                requireActivity().overridePendingTransition(R.anim.scale_up, R.anim.scale_down)
            }
        }catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    /**
     * Starts a flexible update only when the store reports one available and the flexible type is
     * allowed. The check is asynchronous, so this method returns before any flow begins.
     */
    private fun checkForUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startAppUpdate(appUpdateInfo)
                }
            }
        }
    }
    /**
     * Launches the flexible flow through the registerForActivityResult launcher below, then
     * listens for install progress. The previous listener is removed before the new one is
     * registered, so repeated calls leave exactly one, and onDestroyView removes that last one.
     */
    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo){
        try {
            appUpdateManager.startUpdateFlowForResult(
                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                appUpdateInfo,
                registerForActivityResult,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
            val listener = InstallStateUpdatedListener { state ->
                // Show the updating dialog while the download runs.
                if (state.installStatus() == InstallStatus.DOWNLOADING) {
                    // Guarded by dup, so the many DOWNLOADING updates create the dialog only once.
                    if (dup == null) {
                        startUpdateDialog()
                    }
                }
                if(state.installStatus() == InstallStatus.DOWNLOADED){
                    // After the update is downloaded, prompt for a restart
                    popupSnackbarForCompleteUpdate()
                }
            }
            installListener?.let { appUpdateManager.unregisterListener(it) }
            installListener = listener
            appUpdateManager.registerListener(listener)
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }
    }
    // The install listener startAppUpdate registered last; the next one and the view's end release it.
    private var installListener: InstallStateUpdatedListener? = null
    /**
     * Builds a dialog that outside touches do not close and stretches its window to full width
     * with wrapped height. It keeps the dialog in dup so the restart prompt can dismiss it. res
     * must already be set by onCreateView.
     */
    private fun startUpdateDialog() {
        val logingBinding = UpdatingAppDialogBinding.inflate(layoutInflater)
        logingBinding.updatingTextTitle.text = res.getText(R.string.updating_app_text_title)
        logingBinding.updatingTextContanet.text = res.getText(R.string.updating_app_text_contanet)
        val dialogBuilder = AlertDialog.Builder(requireContext()).setView(logingBinding.root)
        dup = dialogBuilder.create()
        dup!!.setCanceledOnTouchOutside(false)
        val window = dup!!.window
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        dup!!.show()
    }
    /**
     * Receives the outcome of the update flow. Any result other than RESULT_OK, such as a declined
     * update, runs checkForUpdate again, so the flow returns while an update stays available and
     * flexible.
     */
    private val registerForActivityResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                checkForUpdate()
            }
        }
    /**
     * Shows an AlertDialog whose restart button calls completeUpdate to install the downloaded
     * update. Both the install listener and onResume can call it, and each call builds a new
     * dialog. Any updating dialog that was shown is dismissed first.
     */
    private fun popupSnackbarForCompleteUpdate() {
        val logingBinding = LoadingDialogBinding.inflate(layoutInflater)
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setNegativeButton(res.getText(R.string.restart_btn_text)){ _: DialogInterface, _: Int ->
            appUpdateManager.completeUpdate()
        }
        dialogBuilder.setTitle(res.getText(R.string.update_completed_text_title))
        dialogBuilder.setMessage(res.getText(R.string.update_completed_des_title))
        dialogBuilder.setView(logingBinding.root)
        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        if(dup != null){
            dup!!.dismiss()
        }
        dialog.show()
    }
    // Launcher to request the notification permission
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionStatus ->
            for (entry in permissionStatus) {
                if (entry.key == Manifest.permission.POST_NOTIFICATIONS) {
                    entry.value
                }
            }
        }
    // Function to check and request notification permission
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is launched only when the permission is not yet granted and no rationale
            // is due; when a rationale is due, nothing is asked. onCreateView calls this on each
            // view creation.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                // Directly ask for the permission
                requestPermission.launch(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }
    /**
     * Runs each time the screen returns. It starts reConnect's retry loop when needed, then
     * reloads the protocol, the update state, the theme colours and the selected server, and
     * finally decides on ads and auto-connect through getAppAccountData. The order matters:
     * hasFile, serverPaidStatus and the time limits must be loaded before getAppAccountData reads
     * them.
     */
    override fun onResume() {
        super.onResume()
        if (isResumed) {
            reConnect()
            // When checkLogin returns false this label shows the account title, and the same
            // result lets the connect button proceed. When it returns true the label reads login,
            // and the button asks the user to log in.
            if(!session!!.checkLogin()){
                v.loginBtnText .text = res.getString(R.string.account_title)
            }else{
                v.loginBtnText .text = res.getString(R.string.login)
            }
            // A missing app_protocol becomes the text null. That matches neither protocol branch
            // in updateState, updateStatsStatics or stop_vpn, so those methods then do nothing to
            // a tunnel.
            currentAppProtocol = session!!.userDetails["app_protocol"].toString()
            // Resumes a flow the app had already started, and offers the restart again once a
            // download has finished while the screen was away.
            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                        //If an in-app update is already running, resume the update.
                        startAppUpdate(appUpdateInfo)
                    }
                    if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                        // After the update is downloaded, prompt for a restart
                        popupSnackbarForCompleteUpdate()
                    }
                }
            SettingsDetails = requireActivity().getSharedPreferences("settings_data", Context.MODE_PRIVATE)
            isLeftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
            DarkMode = SettingsDetails?.getString("dark_mode", "false")
            constLayoutMain = v.constraintLayoutMain
            // dark_mode is stored as the text true or false; only the exact text true applies the
            // dark colours.
            if (DarkMode == "true") {
                constLayoutMain!!.setBackgroundColor(resources.getColor(R.color.colorDarkBackground, requireActivity().theme))
                tv_message_top_text?.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
                tv_message_bottom_text?.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
                tv_data_text_s_v?.setTextColor(resources.getColor(R.color.colorBackground, requireActivity().theme))
                tv_data_text_r_v?.setTextColor(resources.getColor(R.color.colorBackground, requireActivity().theme))
                tv_data_text_s?.setTextColor(resources.getColor(R.color.colorConnecting, requireActivity().theme))
                tv_data_text_r?.setTextColor(resources.getColor(R.color.colorConnecting, requireActivity().theme))
            } else {
                tv_message_bottom_text?.setTextColor(resources.getColor(R.color.colorDarkText, requireActivity().theme))
                tv_data_text_s_v?.setTextColor(resources.getColor(R.color.download_upload_view, requireActivity().theme))
                tv_data_text_r_v?.setTextColor(resources.getColor(R.color.download_upload_view, requireActivity().theme))
            }
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            // Only an accepted user gets the saved server loaded; otherwise these fields keep
            // their earlier values.
            if (Application.accepted) {
                country = res.getString(R.string.choseserver)
                val details = requireActivity().getSharedPreferences("connection_data", Context.MODE_PRIVATE)
                try {
                    ServerID = details.getString("id", "NA")
                    FileID = details.getString("file_id", "NA")
                    City = details.getString("city",  res.getString(R.string.choseserver))
                    country = details.getString("country", res.getString(R.string.choseserver))!!
                    Image = details.getString("image", "NA")
                    server_IP = details.getString("ip", "NA")
                    serverPaidStatus = details.getString("status_paid", "NA")
                    maxUsers = details.getString("max_users", "false")
                    // The limits are parsed in order inside one try. A non-numeric pro limit
                    // throws NumberFormatException before the free limit is set, so the free limit
                    // keeps its previous value. A stored "15" sets the pro limit to 15, which
                    // getAppAccountData shows as 15 * 60 = 900.
                    BroadcastService.setProTimeLimit(
                        details.getString("max_pro_server_connection_time", "0")!!.toInt()
                    )
                    BroadcastService.setFreeTimeLimit(
                        details.getString("max_free_server_connection_time", "0")!!.toInt()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A non-numeric max_traffic becomes 0; for example "abc" gives 0L.
                val maxConnectionTraffic = try {
                    details.getString("max_traffic", "0")?.toLong()!!
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0L
                }
                Application.setMaxServerConnectionTraffics(maxConnectionTraffic)
                // A stored literal NULL city is replaced by the prompt to choose a server.
                if (City == "NULL") {
                    City = res.getString(R.string.choseserver)
                }
                // The label shows the country, not the city. City is what start_vpn and the
                // Shadowsocks profile lookup match on.
                cityText!!.text = country
                hasFile = FileID!!.isNotEmpty()
            }
            // Must be set before getAppAccountData, which shows, hides and loads this banner.
            mAdView = v.adView1
            getAppAccountData()
            // A session still marked connected gets its tick receiver registered again on each
            // resume.
            if (Application.isAppConnected) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireActivity().registerReceiver(resv, timerFilter, Context.RECEIVER_NOT_EXPORTED)
                }else{
                    ContextCompat.registerReceiver(requireActivity(), resv, timerFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                }
            }
        }
    }
    /**
     * Sets the ad banner and pro badge for the account, and may start a connection by itself. With
     * checkLogin false and plan Free: if pro time is allowed, it starts one session through
     * startRunnable; if not, a just-selected paid server opens ChoseConnectedTypesDialog and a
     * just-selected free server runs the ad and then connects. Any other plan hides the ads and
     * shows the pro badge. With checkLogin true the ads show and the same pro-time and paid-server
     * steps run, but a free server is not connected automatically.
     */
    private fun getAppAccountData(){
        if (!session!!.checkLogin()) {
            if(session!!.userDetails["sub_plan"] ==  "Free"){
                mAdView?.visibility = View.VISIBLE
                v.adLine.visibility = View.VISIBLE
                v.proBudge.visibility = View.GONE
                if (Application.adsProAllowed){
                    if (!Application.isStart && !Application.called) {
                        // Set before startRunnable, so a later resume cannot start a second
                        // session. It is cleared again if starting throws, and by stop_vpn.
                        Application.called = true
                        pro_time_message_top_text?.visibility = View.VISIBLE
                        // Shows the limit loaded in onResume times 60; a limit of 15 puts 900
                        // between the two halves of the message.
                        pro_time_message_top_text!!.text = "${res.getText(R.string.pro_connected_msg)} ${BroadcastService.getProTimeLimit() * 60} ${res.getText(R.string.pro_connected_msg_2)}"
                        pro_time_message_top_text?.setTextColor(resources.getColor(R.color.pro_color, requireActivity().theme))
                        try {
                            startRunnable()
                        } catch (e: Exception) {
                            val bundle = Bundle()
                            Application.called = false
                            bundle.putString("device_id", Application.device_id)
                            bundle.putString("exception", "SA4$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                        }
                    }
                }else {
                    if (serverPaidStatus == "1"){
                        if (Application.isSelectedServer){
                            // Cleared on use, so the chooser opens only once per server selection.
                            Application.isSelectedServer = false
                            ChoseConnectedTypesDialog.newInstance("").show(
                                parentFragmentManager,
                                null
                            )
                        }
                    }else if (Application.isSelectedServer){
                        Application.isSelectedServer = false
                        // startConnect true makes startAdds end in startRunnable instead of the
                        // server list.
                        startConnect = true
                        startAdds()
                    }
                }
                // The banner load waits 500 ms on the main looper. Rewarded and interstitial ads
                // are preloaded only when none is held, so repeated resumes do not replace an ad
                // that is already loaded.
                requireActivity().lifecycleScope.launch {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadAds()
                    }, 500)
                    try {
                        if (Application.mRewardedAd == null){
                            GetUserData(requireContext()).startLoadRewardedAd()
                        }
                        if (Application.mInterstitialAd == null){
                            GetUserData(requireContext()).startLoadInterstitialAd()
                        }
                    }  catch (e: RuntimeException) {
                        e.printStackTrace()
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA390$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                }
            }else{
                mAdView?.visibility = View.GONE
                v.adLine.visibility = View.GONE
                v.proBudge.visibility = View.VISIBLE
            }
        }else{
            mAdView?.visibility = View.VISIBLE
            v.adLine.visibility = View.VISIBLE
            v.proBudge.visibility = View.GONE
            if (Application.adsProAllowed){
                if (!Application.isStart && !Application.called) {
                    Application.called = true
                    pro_time_message_top_text?.visibility = View.VISIBLE
                    pro_time_message_top_text!!.text = "${res.getText(R.string.pro_connected_msg)} ${BroadcastService.getProTimeLimit() * 60} ${res.getText(R.string.pro_connected_msg_2)}"
                    pro_time_message_top_text?.setTextColor(
                        resources.getColor(
                            R.color.pro_color,
                            requireActivity().theme
                        )
                    )
                    try {
                        startRunnable()
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        Application.called = false
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "SA4$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                }
            } else{
                if (serverPaidStatus == "1"){
                    if (Application.isSelectedServer){
                        Application.isSelectedServer = false
                        ChoseConnectedTypesDialog.newInstance("").show(
                            parentFragmentManager,
                            null
                        )
                    }
                }
            }
            requireActivity().lifecycleScope.launch {
                Handler(Looper.getMainLooper()).postDelayed({
                    loadAds()
                }, 500)
                try {
                    if (Application.mRewardedAd == null){
                        GetUserData(requireContext()).startLoadRewardedAd()
                    }
                    if (Application.mInterstitialAd == null){
                        GetUserData(requireContext()).startLoadInterstitialAd()
                    }
                }  catch (e: RuntimeException) {
                    e.printStackTrace()
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "MA390$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }
            }
        }
    }
    /**
     * Only i == 0 has an effect, setting the connect button's background; every input returns
     * null.
     */
    fun startAnimation1(i : Int): Runnable? {
        val ellipse1 = R.drawable.ellipse1
        val ellipse2 = R.drawable.ellipse2
        val ellipse3 = R.drawable.ellipse3
        val ellipse4 = R.drawable.ellipse4
        val connecting_button = R.drawable.connecting_button
        try {
            when (i) {
                0 -> {
                    view_connect_btn!!.background = AppCompatResources.getDrawable(requireContext(), connecting_button)
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }catch (e: java.lang.RuntimeException){
            e.printStackTrace()
        }
        return null
    }
    /**
     * Countdown created by startRunnable for each connect and cancelled by its stop path.
     */
    var ConnectionTimer : CountDownTimer? = null
    /**
     * Finds the first active Shadowsocks profile whose name equals City and switches to it on the
     * main dispatcher. It then launches the start contract, which starts the service once any
     * needed VPN consent is given. A profile id of 0 means no name matched, so the current profile
     * stays selected.
     */
    private fun startShadowSocksVpnService() {
        requireActivity().lifecycleScope.launch {
            var profile_id: Long = 0
            try {
                for (p in ProfileManager.getActiveProfiles()!!) {
                    if (p.name == City) {
                        profile_id = p.id
                        break
                    }
                }
                throw IOException("This is a custom exception.")
            } catch (e: IOException) {
                println("Caught custom exception: ${e.message}")
                withContext(Dispatchers.Main.immediate) {
                    if (profile_id != 0L) {
                        Core.switchProfile(profile_id)
                    }
                    connect.launch(null)
                }
            }
        }
    }
    private fun stopShadowSocksVpnService(){
        Core.stopService()
    }
    /**
     * Opens MainTestingActivity; a detached fragment only prints the IllegalStateException.
     */
    private fun showSpeedTestingDialog(){
        try {
            val intent = Intent(requireActivity(), MainTestingActivity::class.java)
                .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.MainTestingActivity")
            startActivity(intent)
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }
    }
    private fun showSnackbar(message: CharSequence) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    /**
     * While neither app details nor connection details have arrived, it retries every 30 seconds;
     * each round calls startLooper and shows the connection error. The loop ends once either flag
     * turns true, or when requireContext throws after the fragment detaches, which is logged as
     * MA18. Each resume in that state starts another loop alongside any that is running.
     */
    private fun reConnect(){
        if (!Data.isAppDetails && !Data.isConnectionDetails){
            applicationScope.launch {
                try {
                    while ((!Data.isAppDetails && !Data.isConnectionDetails)) {
                        GetUserData(requireContext()).startLooper()
                        snackbar(res.getString(R.string.connection_error)).show()
                        delay(30000)
                    }
                }catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "MA18$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }
            }
        }
    }
    /**
     * Toggles the session. With none started, it needs a server file or else opens the server
     * list; with a file but no usable network, nothing happens. A start calls start_vpn, shows the
     * countdown and marks Application.isStart. With a session started, the stop path runs only
     * when EnableConnectButton is true, so a tap while still connecting does nothing: isStart true
     * with EnableConnectButton false falls through both branches.
     */
    internal fun startRunnable(){
        applicationScope.launch {
            try {
                if (!Application.isStart) {
                    if (hasFile) {
                        if (hasInternetConnection()) {
                            // A null City skips start_vpn, but the countdown below still starts.
                            City?.let { start_vpn(it) }
                            isUIRefresh = true
                            progress = 10.0f
                            tv_main_count_down!!.visibility = View.VISIBLE
                            try {
                                startAnimation(
                                    context,
                                    v.container,
                                    R.anim.slide_up_800,
                                    true,
                                    false
                                )
                            } catch (e: Exception) {
                                val bundle = Bundle()
                                bundle.putString("device_id", Application.device_id)
                                bundle.putString("exception", "MA22$e")
                                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                            }
                            // The countdown starts at 30: it shows the seconds left, ends once the
                            // session is connected, and stops a session still connecting at 1.
                            Application.countDown = 30
                            try {
                                ConnectionTimer = ConnectCountdownTimer(this@ConnectFragment, Ref.IntRef())
                            } catch (e: Exception) {
                                val bundle = Bundle()
                                bundle.putString("device_id", Application.device_id)
                                bundle.putString("exception", "MA20$e")
                                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                            }
                            ConnectionTimer!!.start()
                            EnableConnectButton = false
                            // Set after start_vpn, which clears it, so the next tap goes to the
                            // stop branch and waits on EnableConnectButton.
                            Application.isStart = true
                        }
                    } else {
                        showServerSheet()
                    }
                } else if (EnableConnectButton) {
                    try {
                        stop_vpn()
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA24$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                    try {
                        // connection_time is reset to 0 only once it reaches 20: 25 becomes 0, 12
                        // stays. A non-numeric value throws before showDailyUsage and isStart are
                        // set, so the session stays marked started.
                        val connectionTime = SettingsDetails!!.getString("connection_time", "0")!!.toLong()
                        if (connectionTime >= 20) {
                            val editor = SettingsDetails!!.edit()
                            editor.putString("connection_time", "0")
                            editor.apply()
                        }
                        Application.showDailyUsage = true
                        Application.isStart = false
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA24$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                    try {
                        // Both views are left GONE after their exit animations.
                        startAnimation(
                            context,
                            v.tvMainCountDown,
                            R.anim.fade_out_500,
                            false,
                            true
                        )
                        startAnimation(
                            context,
                            v.container,
                            R.anim.slide_down_800,
                            false,
                            true
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }catch (e: RuntimeException) {
                        e.printStackTrace()
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA390$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                    try {
                        ConnectionTimer!!.cancel()
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA22$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                    try {
                        tv_main_count_down!!.visibility = View.INVISIBLE
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "MA23$e")
                        mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                    }
                }
            }catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA20$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
        }
    }
    /**
     * Requests a fresh banner; with no banner view bound, nothing loads.
     */
    private fun loadAds(){
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView?.loadAd(adRequest)
        } catch (e: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "U1$e")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }
    /**
     * Restores the connected look when the view is recreated during a session: it enables the stop
     * path and restarts BroadcastService, in the foreground on API 26 and later. The unregister
     * comes first, so if resv is not registered it throws IllegalArgumentException, the service
     * start is skipped and the failure is logged as MA25.
     */
    private fun refreshConnectUi(){
        if (Application.adsProAllowed){
            pro_time_message_top_text?.visibility = View.VISIBLE
        }
        try {
            EnableConnectButton = true
            requireActivity().unregisterReceiver(resv)
            val intent = Intent(requireContext(), BroadcastService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.startForegroundService(intent)
            } else {
                activity?.startService(intent)
            }
        }catch (e: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "MA25$e")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }
    /**
     * Wires the views and click handlers. appUpdateManager is created first, because
     * checkForUpdate and onResume read that lateinit property. res comes from onCreateView, which
     * runs before this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        snackbar = v.constraintLayoutMain1
        ViewCompat.setOnApplyWindowInsetsListener(snackbar, ListHolderListener)
        // A session already marked connected restores its UI before the rest of the setup.
        if (Application.isAppConnected) {
            refreshConnectUi()
        }
        try {
            checkForUpdate()
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }
        // The countdown circle is created in code and added to the container that startRunnable
        // slides in and out.
        countdownView = CircleCountdownView(requireContext())
        v.container.addView(countdownView)
        progressConnectBar = v.progressBar5
        connect_eva_power = v.connectEvaPower
        conect_top_msg = v.connectTextView8
        conect_botom_msg = v.ipTextView9
        iv_servers = v.ivServers
        tv_message_top_text = v.tvMessageTopText
        tv_message_bottom_text = v.tvMessageBottomText
        tv_data_text_r = v.downloadTextView7
        tv_data_text_s = v.uploadTextView6
        tv_data_text_r_v = v.downloadTextView8
        tv_data_text_s_v = v.uploadTextView8
        view_connect_btn = v.viewConnectBtn2
        btn_connection = v.laAnimationConnect
        tv_main_count_down = v.tvMainCountDown
        iv_profile = v.llFaqGoBack
        tv_welcome_title = v.tvWelcomeTitle
        tv_welcome_title!!.text = res.getText(R.string.new_update_text)
        tv_welcome_description = v.tvWelcomeDescription
        tv_welcome_description!!.text = res.getText(R.string.fix_bugs_title_text)
        tv_welcome_size = v.tvWelcomeSize
        tv_welcome_version = v.tvWelcomeVersion
        pro_time_message_top_text = v.proTimeMessageTopText
        cityText = v.city
        cityText!!.text = res.getText(R.string.choseserver)
        v.downloadTextView8.text = res.getText(R.string.upload_text)
        v.uploadTextView8.text = res.getText(R.string.download_text)
        v.connectTextView8.text = res.getText(R.string.you_are_connect_text)
        upload = v.upload
        download = v.download
        fade_in_1000 = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_1000)
        fade_out_1000 = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_1000)
        ll_text_bubble?.animation = fade_in_1000
        val btnWelcomeUpdate: Button = v.btnWelcomeUpdate
        val btnWelcomeLater: Button = v.btnWelcomeLater
        btnWelcomeUpdate.text = res.getText(R.string.download_btn_text)
        btnWelcomeLater.text = res.getText(R.string.later_btn_text)

        // Opens the app's store page. If no activity handles the web address, it retries with the
        // store app's own intent and ignores a second failure. Every outcome makes the four
        // message and data texts visible.
        btnWelcomeUpdate.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.webapp.myvpn"))
                startActivity(intent)
                tv_message_top_text!!.visibility = View.VISIBLE
                tv_message_bottom_text!!.visibility = View.VISIBLE
                tv_data_text_r_v!!.visibility = View.VISIBLE
                tv_data_text_s_v!!.visibility = View.VISIBLE
            } catch (anfe: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("market://details?id=com.webapp.myvpn"))
                runCatching { startActivity(intent) }
                tv_message_top_text!!.visibility = View.VISIBLE
                tv_message_bottom_text!!.visibility = View.VISIBLE
                tv_data_text_r_v!!.visibility = View.VISIBLE
                tv_data_text_s_v!!.visibility = View.VISIBLE
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "WA1$e")
                mFirebaseAnalytics!!.logEvent("app_param_error", bundle)
                tv_message_top_text!!.visibility = View.VISIBLE
                tv_message_bottom_text!!.visibility = View.VISIBLE
                tv_data_text_r_v!!.visibility = View.VISIBLE
                tv_data_text_s_v!!.visibility = View.VISIBLE
            }
        }
        // Makes the same texts visible and slides the update panel down, leaving it INVISIBLE
        // rather than GONE.
        btnWelcomeLater.setOnClickListener {
            tv_message_top_text!!.visibility = View.VISIBLE
            tv_message_bottom_text!!.visibility = View.VISIBLE
            tv_data_text_r_v!!.visibility = View.VISIBLE
            tv_data_text_s_v!!.visibility = View.VISIBLE
            try {
                startAnimation(requireActivity() as Context, v.llUpdateDetails, R.anim.slide_down_800,false,false)
            }catch (e: IllegalStateException){
                e.printStackTrace()
            }
        }
        // Opens ReviewActivity only once app details have loaded; taps before that are ignored.
        iv_profile!!.setOnClickListener {
            if (Data.isAppDetails) {
                try {
                    val intent = Intent(requireActivity(), ReviewActivity::class.java)
                        .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.ReviewActivity")
                    startActivity(intent)
                    if (Build.VERSION.SDK_INT >= 34) {
                        requireActivity().overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN,
                            R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_right
                        )
                    } else {
                        requireActivity().overridePendingTransition(
                            R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_right
                        )
                    }
                }catch (e: IllegalStateException){
                    e.printStackTrace()
                }
            }
        }
        linearLayoutMainpro = v.linearLayoutMainServers
        // Opens LoginActivity only once connection details have loaded.
        linearLayoutMainpro!!.setOnClickListener {
            if (Data.isConnectionDetails) {
                try {
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                        .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.LoginActivity")
                    startActivity(intent)
                    if (Build.VERSION.SDK_INT >= 34) {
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
                }catch (e: IllegalStateException){
                    e.printStackTrace()
                }
            }
        }
        linearLayoutMainServers = v.serversBt
        // While connected, the server list opens directly. While disconnected, users with
        // subsDetails other than 0 skip the ad. Others go through startAdds with startConnect
        // cleared (a session a limit ended leaves it set), so it ends in the server list.
        linearLayoutMainServers?.setOnClickListener {
           if (Data.isConnectionDetails) {
                try {
                    if (Application.isStart)
                    {
                        showServerSheet()
                    }
                    else
                    {
                        if (Application.subsDetails != 0) {
                            showServerSheet()
                        } else {
                            startConnect = false
                            startAdds()
                        }
                    }
                }catch (e: IllegalStateException){
                    e.printStackTrace()
                }
           }
        }
        v.tvTestSpeedBottomText.setOnClickListener {
            showSpeedTestingDialog()
        }
        // When checkLogin returns false, the tap proceeds on applicationScope. When it returns
        // true, a snackbar offers an action that opens LoginActivity.
        btn_connection?.setOnClickListener {
            if (!session!!.checkLogin()) {
                applicationScope.launch {
                    // The app's own decision: server list, ads, the paid-server chooser or the toggle.
                    checkConnectionState()
                }
            } else{
                snackbar(res.getString(R.string.please_login_text))
                    .setAction(res.getString(R.string.login)) {
                        startActivity(
                            Intent(requireActivity(), LoginActivity::class.java)
                                .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.LoginActivity")
                        )
                    }.show()
            }
        }
        // The refresh loop starts last, after every view field above is bound.
        try {
            uiRefresh()
        } catch (e: Exception) {
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id)
            bundle.putString("exception", "MA27$e")
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
        }
    }
    /**
     * The coroutines started on applicationScope keep running after the binding is cleared, but for
     * the refresh loop. The Shadowsocks connection stays bound: the session's traffic reaches
     * BroadcastService through its trafficUpdated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiRefreshLoop?.cancel()
        DataStore.publicStore.unregisterChangeListener(this)
        installListener?.let { appUpdateManager.unregisterListener(it) }
        // Any coroutine that still reads v after this throws NullPointerException; the next
        // onCreateView inflates a new binding.
        _binding = null
    }
    /**
     * Binds the layout, loads the resources for the chosen language, creates the session, records
     * today's date and binds the Shadowsocks service. res and session must exist before
     * onViewCreated and onResume read them. The binding is inflated only when none exists, which
     * after onDestroyView is every time.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        askNotificationPermission()
        if (_binding == null) {
            _binding = ConnectFragmentV2Binding.inflate(inflater, container, false)
        }
        // res holds the strings for Data.current_lang and supplies most visible text, in place of
        // the fragment's own resources.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources
        session = UserSessionManager(requireContext())
        val currentDate: Date = Calendar.getInstance().time
        val format1 = SimpleDateFormat("dd-MMM-yyyy")
        TODAY = format1.format(currentDate)
        connection.connect(requireContext(), this)
        // Paired with the unregister in onDestroyView; while registered, a service mode change
        // rebinds the service.
        DataStore.publicStore.registerChangeListener(this)
        // The service reports traffic to trafficUpdated at this interval of 500 ms.
        connection.setBandwidthTimeout(500)
        return v.root
    }
    // The refresh loop uiRefresh started last.
    private var uiRefreshLoop: Job? = null
    // Whether one of the blocks uiRefresh posted is in uiRefreshBlock's redraw loop.
    internal var redrawingConnected = false
    /**
     * Every 500 ms this posts uiRefreshBlock to the activity's lifecycleScope. The start-up flag
     * stays true until uiRefreshBlock has run its start-up part, once the user is accepted; only
     * the first posted call gets true for showAnimation. Each resume starts the loop anew in place
     * of the last one, and the view's end cancels it. Cancellation ends it through
     * CancellationException, which the catch below does not handle.
     */
    private fun uiRefresh(){
        val showAnimation = Ref.BooleanRef().apply { element = true }
        val startDownloadUserProfile = Ref.BooleanRef().apply { element = true }
        isUIRefresh = true
        uiRefreshLoop?.cancel()
        uiRefreshLoop = applicationScope.launch {
            try {
                // Refresh the UI every 500 ms while the application scope is alive
                while (applicationScope.isActive) {
                    // The delay comes before each post, so the first refresh runs 500 ms after the
                    // loop starts.
                    delay(500)
                    activity?.lifecycleScope?.launch {
                        uiRefreshBlock(startDownloadUserProfile, showAnimation)
                        showAnimation.element = false
                    }
                }
            } catch (e: InterruptedException) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA392$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
        }
    }
    /**
     * Back presses are consumed with no action.
     */
    override fun onBackPressed() = Unit
    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) = Unit
    /**
     * True only when the active network has a Wi-Fi, cellular, Ethernet or Bluetooth transport; no
     * active network, or no capabilities for it, gives false. It checks transports, not whether
     * the network actually reaches the internet.
     */
    fun hasInternetConnection(): Boolean {
        val manager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network = manager.activeNetwork ?: return false
        val capabilities: NetworkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }
    /**
     * For the Go backend, asks the system whether VPN consent is needed. A null intent means
     * consent is already held and nothing is launched; otherwise the consent screen opens. Other
     * backends return without a consent step.
     */
    private fun prepareVPN() {
        applicationScope.launch {
            when (Application.getBackend()) {
                is GoBackend -> {
                    val intent = GoBackend.VpnService.prepare(requireContext())
                    if (intent != null) {
                        permissionActivityResultLauncher.launch(intent)
                    }
                }
                else -> return@launch
            }
        }

    }
    /**
     * After the VPN consent screen closes with the user's consent, the tunnel of the session that
     * start_vpn already started is asked up again; a refusal asks nothing, and the session is not
     * started twice. Like every registerForActivityResult here, it
     * is a property initializer, so it is registered while the fragment is being constructed.
     * Registering later in the lifecycle throws.
     */
    private val permissionActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) applicationScope.launch { runCatching { startingTunnel?.setStateAsync(Tunnel.State.UP) } }
    }
    /**
     * Starts a connection for the named tunnel once the user is accepted. It counts the attempt in
     * daily_usage under today's key and under the total, so counts of 2 and 10 become 3 and 11.
     * For users with subsDetails 0 it reads the app details to set startAdds. It then hands off to
     * updateState and clears Application.isStart, which startRunnable sets again right after.
     */
    private fun start_vpn(cityTunnel: String?) {
        if (Application.accepted) {
            if (cityTunnel != null){
                val dailyUsage = requireActivity().getSharedPreferences("daily_usage", Context.MODE_PRIVATE)
                val todayUsage = dailyUsage.getLong("$TODAY" + "_connections", 0)
                val totalUsage = dailyUsage.getLong("total_connections", 0)
                val editor = dailyUsage.edit()
                editor.putLong("$TODAY" + "_connections", todayUsage + 1)
                editor.putLong("total_connections", totalUsage + 1)
                editor.apply()
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("city", City)
                mFirebaseAnalytics?.logEvent("app_param_country", bundle)
                Application.connection_status = 1
                if (Application.subsDetails == 0) {
                    if (Data.isAppDetails && Data.isConnectionDetails) {
                        // The stored app details are decrypted and parsed as JSON; a parse failure
                        // is logged as MA14 and leaves startAdds unchanged.
                        val decrypt = EncryptData().decrypt(
                            requireActivity().getSharedPreferences(
                                "app_values",
                                Context.MODE_PRIVATE
                            ).getString("app_details", "NA")
                        )
                        try {
                            val appDetails = JSONObject(decrypt)
                            var showAds =
                                appDetails.getString("ads")!! == ("true")
                            val packagesBlocked = appDetails.getJSONArray("blocked")!!
                            for (p in 0 until packagesBlocked.length()) {
                                Log.e(
                                    "packages",
                                    packagesBlocked.getJSONObject(p).getString("app")
                                )
                            }

                            // An ads value of true sets startAdds to the opposite of
                            // adsProAllowed, so pro time allowed gives false. Any other value
                            // leaves startAdds as it was.
                            if (showAds) {
                                showAds = !Application.adsProAllowed
                                startAdds = showAds
                            }
                        } catch (e: JSONException) {
                            val bundle1 = Bundle()
                            bundle1.putString("device_id", Application.device_id)
                            bundle1.putString("exception", "MA14$e")
                            mFirebaseAnalytics?.logEvent("app_param_error", bundle1)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            res.getText(R.string.connection_error),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                // updateState only launches a coroutine, so isStart is cleared before the tunnel
                // work runs.
                try {
                    updateState(cityTunnel)
                    Application.isStart = false
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString("device_id", Application.device_id)
                    bundle.putString("exception", "MA16$e")
                    mFirebaseAnalytics?.logEvent("app_param_error", bundle)
                }

            }else{
                Application.isStart = false
                Toast.makeText(
                    requireContext(),
                    res.getText(R.string.choseserver),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }else{
            Application.isStart = false
            Toast.makeText(
                requireContext(),
                res.getText(R.string.account_not_accepted),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
    /**
     * Ends the session. It clears the time limits, the flags and the IP label, lowers the tunnel
     * for the current protocol, resets the ads for subsDetails 0, stops BroadcastService and
     * unregisters the tick receiver. The tunnel and ad steps run in a coroutine, so they can
     * finish after this returns.
     */
    fun stop_vpn() {
        isUIRefresh = true
        Application.connection_status = 0
        BroadcastService.setProTimeLimit(0)
        BroadcastService.setFreeTimeLimit(0)
        timerActive = false
        Application.called = false
        startConnect = false
        Application.isAppConnected = false
        conect_botom_msg?.text = "IP : 0.0.0.0"
        animateBackgroundColorChange(conect_botom_msg!!, R.color.textLink)
        pro_time_message_top_text?.visibility = View.INVISIBLE
        applicationScope.launch {
            try {
                when (currentAppProtocol) {
                    "Wireguard" -> {
                        // With no last used tunnel, nothing is lowered.
                        Maneger.lastUsedTunnel?.setStateAsync(Tunnel.State.DOWN)
                    }
                    "Shadowsocks" -> {
                        stopShadowSocksVpnService()
                    }
                    else -> {

                    }
                }
            }catch (e: Exception){
                val bundle2 = Bundle()
                bundle2.putString("device_id", Application.device_id)
                bundle2.putString("exception", "MA33$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle2)
            } finally {
                // In the finally block, so the ad reset follows even a failed stop. When pro time
                // was allowed, it is revoked and a rewarded ad is loaded if none is held, or the
                // held one is dropped; otherwise the same is done for the interstitial.
                if (Application.subsDetails == 0) {
                    if (Application.adsProAllowed){
                        Application.adsProAllowed = false
                        if (Application.mRewardedAd == null) {
                            try {
                                GetUserData(requireContext()).startLoadRewardedAd()
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            } catch (e: java.lang.RuntimeException) {
                                e.printStackTrace()
                                val bundle2 = Bundle()
                                bundle2.putString("device_id", Application.device_id)
                                bundle2.putString("exception", "MA390$e")
                                mFirebaseAnalytics?.logEvent("app_param_error", bundle2)
                            }
                        }else{
                            Application.mRewardedAd = null
                        }
                    }else{
                        if (Application.mInterstitialAd == null) {
                            try {
                                GetUserData(requireContext()).startLoadInterstitialAd()
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            } catch (e: java.lang.RuntimeException) {
                                e.printStackTrace()
                                val bundle2 = Bundle()
                                bundle2.putString("device_id", Application.device_id)
                                bundle2.putString("exception", "MA390$e")
                                mFirebaseAnalytics?.logEvent("app_param_error", bundle2)
                            }
                        }else{
                            Application.mInterstitialAd = null
                        }
                    }
                }
            }
        }
        try {
            val intent = Intent(activity, BroadcastService::class.java)
            activity?.stopService(intent)
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }catch (e: RuntimeException){
            e.printStackTrace()
        }
        // If any step here throws, the catch resets the status and timer flags and sets
        // EnableConnectButton to true, while isStart keeps whatever value was reached. For
        // example, a receiver that is not registered throws after isStart is already false.
        try {
            Toast.makeText(context, res.getText(R.string.vpnstoped),
                Toast.LENGTH_SHORT
            ).show()
            isUIRefresh = true
            Application.connection_status = 0
            timerActive = false
            Application.isStart = false
            EnableConnectButton = false
            activity?.unregisterReceiver(resv)
        }catch (illegalArgumentException: Throwable) {
            isUIRefresh = true
            Application.connection_status = 0
            timerActive = false
            EnableConnectButton = true
        }
    }
    /**
     * Runs in its own coroutine, so start_vpn returns at once. For WireGuard the tunnel is looked
     * up by the city name, and an unknown name shows the server configuration error. Shadowsocks
     * needs no lookup, and any other protocol does nothing. Any throwable is shown and logged as
     * MA34.
     */
    private fun updateState(cityTunnel: String?) {
        applicationScope.launch {
            try {
                when (currentAppProtocol) {
                    "Wireguard" -> {
                        startingTunnel = Maneger.getTunnels()[cityTunnel]
                        if (startingTunnel != null) {
                            updateStatsStatics(startingTunnel)
                        } else {
                            requireContext().let {
                                Toast.makeText(
                                    it,
                                    res.getText(R.string.errorserveconf),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    "Shadowsocks" -> {
                        updateStatsStatics()
                    }
                    else -> {

                    }
                }
            } catch (e: Throwable) {
                requireContext().let {
                    Toast.makeText(
                        it,
                        res.getText(R.string.errorserveconf),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.e("WireGuard/TunnelManager", Log.getStackTraceString(e))
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA34$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
        }
    }
    /**
     * prepareVPN returns as soon as it has launched its own coroutine, so the UP request below
     * does not wait for the consent dialog. Once the dialog closes, permissionActivityResultLauncher
     * asks the tunnel up again.
     */
    private fun updateStatsStatics(startingTunnel: ObservableTunnel? = null) {
        applicationScope.launch {
            try {
                when (currentAppProtocol) {
                    "Wireguard" -> {
                        if (startingTunnel != null) {
                            prepareVPN()
                            // Only a tunnel that is DOWN is raised; one already up or toggling is
                            // left alone.
                            if (startingTunnel.state == Tunnel.State.DOWN) {
                                startingTunnel.setStateAsync(Tunnel.State.UP)
                            }
                        }
                    }
                    "Shadowsocks" -> {
                        startShadowSocksVpnService()
                    }
                    else -> {

                    }
                }
            }catch (e: Exception){
                tv_data_text_r?.visibility = View.GONE
                tv_data_text_s?.visibility = View.GONE
                Application.connection_status = 0
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA36$e")
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            // These run after the protocol step whatever happened there, even after the catch or
            // for an unknown protocol. They mark the session connected, start BroadcastService and
            // register resv for its ticks.
            Application.isStart = true
            Application.connection_status = 1
            EnableConnectButton = true
            Application.isAppConnected = true
            try {
                val intent = Intent(activity, BroadcastService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity?.startForegroundService(intent)
                } else {
                    activity?.startService(intent)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity?.registerReceiver(resv, timerFilter, Context.RECEIVER_NOT_EXPORTED)
                }else{
                    activity?.let {
                        ContextCompat.registerReceiver(it, resv, timerFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                    }
                }
            }catch (e: IllegalStateException){
                e.printStackTrace()
            }catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Sets the final visibility first, then plays the animation. visiable true gives VISIBLE;
     * otherwise gone picks GONE or INVISIBLE, so false and true slide a view away and leave it
     * GONE.
     */
    fun startAnimation(ctx: Context?, view: View, animation: Int, visiable: Boolean, gone: Boolean) {
        if (visiable) {
            view.visibility = View.VISIBLE
        } else {
            if (gone) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
        view.startAnimation(AnimationUtils.loadAnimation(ctx, animation))
    }
    fun getResv(): TimerReceiver {
        return resv
    }
    /**
     * The service state arrives as an ordinal and is mapped onto the BaseService.State entries; a
     * RemoteException reads as Idle.
     */
    override fun onServiceConnected(service: IShadowsocksService) {
        changeState(
            try {
                BaseService.State.entries[service.state]
            } catch (_: RemoteException) {
                BaseService.State.Idle
            }
        )
    }
    /**
     * Rebinds after the service process dies; this callback fires because the connection was built
     * to listen for binder death.
     */
    override fun onBinderDied() {
        connection.disconnect(requireContext())
        connection.connect(requireContext(), this)
    }
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        changeState(state, msg)
    /**
     * Updates for profile id 0 are ignored. The received total goes to diffIn and the sent
     * total to diffOut, as for WireGuard.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        if (profileId != 0L) {
            BroadcastService.diffIn = stats.rxTotal
            BroadcastService.diffOut = stats.txTotal
        }
    }
    /**
     * Only a change of the service mode rebinds the Shadowsocks service; other keys are ignored.
     */
    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        when (key) {
            Key.serviceMode -> {
                connection.disconnect(requireContext())
                connection.connect(requireContext(), this)
            }
        }
    }
    /**
     * Called when connection state changes.
     *
     * @param state   new state.
     */
    private fun changeState(
        state: BaseService.State,
        msg: String? = null,
        animate: Boolean = true
    ) {
        // Any message passed on from stateChanged is shown as a vpn_error snackbar before the
        // state is recorded.
        if (msg != null) snackbar(getString(R.string.vpn_error, msg)).show()
        this.state = state
        // The companion listener sees every recorded state, from whichever fragment instance
        // received it.
        stateListener?.invoke(state)
    }
    fun getState(): BaseService.State {
        return state
    }
    /**
     * Sets the state without notifying stateListener, unlike changeState.
     */
    fun setState(state: BaseService.State){
        this.state = state
    }
    private var _binding: ConnectFragmentV2Binding? = null
    /**
     * The true argument asks for binder-death callbacks, which onBinderDied handles.
     */
    val connection = ShadowsocksConnection(true)
    /**
     * Launched by startShadowSocksVpnService. A true result means the service did not start, for
     * example after VPN consent is refused, and shows the permission-denied snackbar.
     */
    val connect = registerForActivityResult(StartService()) {
        if (it) snackbar().setText(R.string.vpn_permission_denied).show()
    }
}
