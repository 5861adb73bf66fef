/*
 * Sets up process-wide state for a VPN client when the process starts, and exposes it through
 * static accessors. onCreate runs in a fixed order: the platform SDKs and Core start first. Then
 * signEncryptedKeys writes encrypted copies of secrets from the native library to preferences, and
 * the device-ID and signature encryption after it reads them back. Next it starts a one-time
 * install-referrer lookup on a background executor, which reports to a server through Volley on
 * the main thread. It then builds the tunnel manager and chooses a tunnel backend in an IO
 * coroutine. The companion holds mutable globals shared across the app and reaches the instance
 * through a weak reference set at construction.
 */
package com.webapp.myvpn

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.provider.Settings
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.work.Configuration
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.color.DynamicColors
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.configStore.ConfigStore
import com.webapp.myvpn.configStore.FileConfigStore
import com.webapp.myvpn.core.PRNGFixes
import com.webapp.myvpn.fragment.ApiCrypter
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.EncryptData
import com.webapp.myvpn.model.TunnelManager
import com.webapp.myvpn.util.UserKnobs
import com.webapp.myvpn.util.applicationScope
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.WgQuickBackend
import com.wireguard.android.util.RootShell
import com.wireguard.android.util.ToolsInstaller
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Delegates WorkManager's Configuration.Provider to Core, so Core supplies the work configuration.
 * Android creates one Application instance per process, and the companion reaches it through
 * weakSelf.
 */
class Application : android.app.Application(), Configuration.Provider by Core {
    private  var backend: Backend? = null
    /**
     * Completed once by the IO coroutine in onCreate. getBackend suspends on it, so callers that
     * arrive before backend selection finishes simply wait.
     */
    private val futureBackend = CompletableDeferred<Backend>()
    /**
     * Has its own Job, so onTerminate can cancel every coroutine launched here, including the
     * multipleTunnels collector started in determineBackend. Main.immediate runs launched work
     * without re-dispatching when the caller is already on the main thread.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    private lateinit var rootShell: RootShell
    private lateinit var preferencesDataStore: DataStore<Preferences>
    private lateinit var toolsInstaller: ToolsInstaller
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * These six values come from the native library during construction. They can do so because
     * touching the companion runs its init block, which loads that library, before these
     * initializers call into it.
     */
    private val initializationVector: String = Companion.initializationVector()
    private val initializationVector2: String = Companion.initializationVector2()
    private val signPassword: String = Companion.signPassword()
    private val appPassword: String = Companion.appPassword()
    private val refSign: String = Companion.refSign()
    private val appSingingKay: String = Companion.appSingingKay()
    private val En: EncryptData = EncryptData()
    private var manager: NotificationManager? = null
    //shared pref
    private var session: UserSessionManager? = null
    /**
     * Names the SharedPreferences file whose status flag records that the install referrer has
     * already been handled.
     */
    val prefKey = "checkedInstallReferrer"

    /**
     * Runs the install-referrer connection off the main thread. Because it has a single thread,
     * queued lookups never overlap.
     */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var tunnelManager: TunnelManager

    /**
     * Assigned in the constructor, so the companion's get() works from onCreate onward.
     */
    init {
        weakSelf = WeakReference(this)
    }

    /**
     * Re-runs Core's notification-channel update on every configuration change.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Picks the kernel wg-quick backend only when the kernel-module knob is on and the kernel
     * reports support. Starting the root shell or building that backend may throw; any such
     * exception is swallowed and the code falls back to the userspace GoBackend. For example, knob
     * off gives GoBackend, and knob on with a root shell that fails to start also gives GoBackend.
     */
    private suspend fun determineBackend(): Backend {
        var negotiatedBackend: Backend? = null
        if (UserKnobs.enableKernelModule.first() && WgQuickBackend.hasKernelSupport()) {
            try {
                rootShell.start()
                val quickBackend = WgQuickBackend(applicationContext, rootShell, toolsInstaller)
                // Applies the current knob value once; the collector below then keeps the backend
                // in step with later changes for as long as coroutineScope lives.
                quickBackend.setMultipleTunnels(UserKnobs.multipleTunnels.first())
                negotiatedBackend = quickBackend
                try {
                    UserKnobs.multipleTunnels.onEach {
                        quickBackend.setMultipleTunnels(it)
                    }.launchIn(coroutineScope)
                } catch (_: Exception) {
                }
            } catch (_: Exception) {
            }
        }
        if (negotiatedBackend == null) {
            negotiatedBackend = GoBackend(applicationContext)
            // When the system starts the VPN as always-on, this callback restores saved tunnel
            // state. It reaches the instance through get() instead of capturing it.
            GoBackend.setAlwaysOnCallback { get().applicationScope.launch { get().tunnelManager.restoreState(false) } }
        }
        return negotiatedBackend
    }

    /**
     * Creates a silent, low-importance channel under CHANNEL_ID on Android O and later, since
     * earlier versions have no channels. Any exception is ignored so that startup continues.
     */
    private fun createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(
                    CHANNEL_ID,
                    "COMWEBAPPMYVPN",
                    NotificationManager.IMPORTANCE_LOW
                )
                mChannel.setSound(null, null)
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                manager = getSystemService(
                    NotificationManager::class.java
                )
                if (manager != null) {
                    manager!!.createNotificationChannel(mChannel)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Joins the secure android_id, the manufacturer and the SDK level with no separator. For
     * example, id a1b2, manufacturer Maker and SDK 33 give a1b2Maker33.
     */
    @SuppressLint("HardwareIds")
    private fun getUniqueKey(): String {
        return Settings.Secure.getString(contentResolver, "android_id") + Build.MANUFACTURER + Build.VERSION.SDK_INT
    }

    /**
     * Draws each of the length characters on its own from the 62 ASCII letters and digits, using
     * SecureRandom. Length 16 gives 62^16 possible strings, and length 0 gives an empty string.
     */
    private fun getRandomString(length: Int): String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..length).map { allowedChars.random(random) }.joinToString("")
    }

    /**
     * Runs on every launch. It stores fresh random SECRET_KEY and INIT_VECTOR values in the
     * companion, then rewrites the checkedSecretKeys preferences with EncryptData-encrypted copies
     * of the six native values. onCreate reads signPassword and appPassword back right afterwards.
     * That works because apply updates the in-memory preferences at once, before the disk write
     * finishes.
     */
    private fun signEncryptedKeys() {
        val secret = getRandomString(16)
        val ivector = getRandomString(16)
        SECRET_KEY = secret
        INIT_VECTOR = ivector
        val checkedSecretKeys = getSharedPreferences("checkedSecretKeys", MODE_PRIVATE)
        val prefsEditor = checkedSecretKeys.edit()
        val first_run = checkedSecretKeys.getBoolean("status", false)
        // If an earlier launch already set status, the file is cleared before the values are
        // written again.
        if (first_run) {
            prefsEditor.clear().apply()
        }
        prefsEditor.putBoolean("status", true)
        prefsEditor.putString("initializationVector", En.encrypt(initializationVector))
        prefsEditor.putString("initializationVector2", En.encrypt(initializationVector2))
        prefsEditor.putString("signPassword", En.encrypt(signPassword))
        prefsEditor.putString("appPassword", En.encrypt(appPassword))
        prefsEditor.putString("refSign", En.encrypt(refSign))
        prefsEditor.putString("appSingingKay", En.encrypt(appSingingKay))
        prefsEditor.apply()
    }

    /**
     * The order matters. signEncryptedKeys must come before the encryption below that reads its
     * preferences. rootShell and toolsInstaller must be set before the backend coroutine calls
     * determineBackend.
     */
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(applicationContext)
        try {
            MobileAds.initialize(applicationContext)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        Core.init(this, ConnectActivity::class)
        session = UserSessionManager(applicationContext)
        signEncryptedKeys()
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        DynamicColors.applyToActivitiesIfAvailable(this)
        rootShell = RootShell(applicationContext)
        toolsInstaller = ToolsInstaller(applicationContext, rootShell)
        createNotificationChannel()
        val settings = getSharedPreferences("settings_data", MODE_PRIVATE)
        // Uses the key built from the device when checkLogin returns true, and the stored email
        // otherwise.
        val device_id = if (session!!.checkLogin()) getUniqueKey() else session!!.userDetails["email"].toString()
        Companion.device_id = device_id
        val editor = settings.edit()
        editor.putString("device_id", device_id)
        // device_created is written only the first time, so it keeps the first launch's timestamp
        // in milliseconds.
        if (!settings.contains("device_created")) editor.putString("device_created", System.currentTimeMillis().toString())
        editor.apply()
        var enAppDevId: String? = ""
        var enSignature: String? = ""
        val crypter = ApiCrypter()
        try {
            // Both values are encrypted with ApiCrypter, using passwords decrypted from the
            // preferences just written; the signature covers appSingingKay followed by device_id.
            // On either caught exception the signature becomes empty, and enAppDevId keeps what it
            // held, which is empty if its encryption never ran. Any other exception propagates out
            // of onCreate.
            enSignature = crypter.encrypt(appSingingKay + device_id, En.decrypt(applicationContext.getSharedPreferences("checkedSecretKeys", MODE_PRIVATE).getString("signPassword", "NULL")), "", applicationContext)
            enAppDevId = crypter.encrypt(device_id, En.decrypt(applicationContext.getSharedPreferences("checkedSecretKeys", MODE_PRIVATE).getString("appPassword", "NULL")), "", applicationContext)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            enSignature = ""
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            enSignature = ""
        }
        userDataDownload = "https://vpn-api.example/myvpn/api/DownLoadPersonalData_v4"
        enDeviceID = enAppDevId!!
        Companion.enSignature = enSignature!!
        PRNGFixes.apply()
        // Returns at once; the referrer lookup continues on backgroundExecutor.
        checkInstallReferrer()
        preferencesDataStore = PreferenceDataStoreFactory.create(produceFile = { applicationContext.preferencesDataStoreFile("settings_data") })
        val configStore: ConfigStore = FileConfigStore(applicationContext)
        tunnelManager = TunnelManager(configStore)
        tunnelManager.onCreate()
        // Backend selection may start a root shell, so it runs on IO. Failures are only logged,
        // and futureBackend then stays incomplete.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                backend = determineBackend()
                futureBackend.complete(backend!!)
            } catch (e: Throwable) {
                 Timber.tag(TAG).e(Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Cancels every coroutine in coroutineScope. Android calls onTerminate only in emulated
     * environments, so on real devices this does not run at shutdown.
     */
    override fun onTerminate() {
        coroutineScope.cancel()
        super.onTerminate()
    }

    /**
     * Skips the lookup once the status flag is true. The flag is set only after a successful
     * referrer read, so unsupported or unavailable responses are retried on each launch.
     */
    private fun checkInstallReferrer() {
        val sharedPref = getSharedPreferences(prefKey, MODE_PRIVATE)
        val first_run = sharedPref.getBoolean("status", false)
        if (first_run) {
            return
        }

        val referrerClient = InstallReferrerClient.newBuilder(this).build()

        backgroundExecutor.execute {
            getInstallReferrerFromClient(referrerClient)
        }
    }

    /**
     * Acts only on the setup result. OK reads the referrer, reports it if present and marks the
     * lookup done; the two error codes just close the connection. Other codes and disconnection
     * are ignored.
     */
    private fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        val response: ReferrerDetails?
                        try {
                            response = referrerClient.getInstallReferrer()
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                            // Returning here leaves the flag unset, so the next launch retries.
                            referrerClient.endConnection()
                            return
                        }

                        val referrerUrl = response?.getInstallReferrer()
                        if (referrerUrl != null) {
                            trackInstallReferrer(referrerUrl)
                        }
                        // The flag is set even when the referrer string is null, so a missing
                        // referrer is not fetched again.
                        getSharedPreferences(prefKey, Context.MODE_PRIVATE).edit().putBoolean("status", true).apply()
                        referrerClient.endConnection()
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        referrerClient.endConnection()
                    }// API not available on the current Play Store app.
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        referrerClient.endConnection()
                    }// Connection could not be established.

                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * Posts the work to the main looper, so the calling executor thread returns at once. It uses
     * the companion's device_id, which onCreate set before the lookup started.
     */
    internal fun trackInstallReferrer(referrerUrl: String) {
        // Create a new Handler associated with the main Looper
        Handler(Looper.getMainLooper()).post {
            Log.d("TAG", "this Ref params-------------------> $referrerUrl");
            mFirebaseAnalytics = if (applicationContext != null) FirebaseAnalytics.getInstance(applicationContext) else null
            var enAppDevId = ""
            var enSignature = ""
            val crypter = ApiCrypter()
            try {
                // Each encryption is tried on its own. If one fails with a caught exception, its
                // value stays empty and the request is still sent with it.
                enAppDevId = crypter.encrypt(device_id, En.decrypt(applicationContext.getSharedPreferences("checkedSecretKeys", MODE_PRIVATE).getString("appPassword", "NULL")), "", applicationContext);
            } catch (e: IllegalArgumentException) {
                e.printStackTrace();
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace();
            }
            try {
                enSignature = crypter.encrypt(appSingingKay + device_id, En.decrypt(applicationContext.getSharedPreferences("checkedSecretKeys", MODE_PRIVATE).getString("signPassword", "NULL")), "", applicationContext);
            } catch (e: IllegalArgumentException) {
                e.printStackTrace();
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace();
            }
            setupReferrerOnServer(applicationContext, referrerUrl, enAppDevId, enSignature);
            Timber.tag(TAG).d("Install referrer for Referrer ID -------> $referrerUrl")
        }
    }

    /**
     * Sends one GET with the encrypted device id, the signature and the raw referrer as
     * URL-encoded query parameters, plus action=accept. A success is only logged. A failure is
     * logged to analytics as app_param_error, with the error text prefixed by referrer; nothing is
     * logged if trackInstallReferrer never obtained an analytics instance.
     */
    private fun setupReferrerOnServer(context: Context, referrerDecrypted: String, encrypted: String, signature: String) {
        val setupUrl = "https://vpn-api.example/myvpn/api/setupReferrer"
        val stringRequest = StringRequest(Request.Method.GET, "$setupUrl?device_id=" + URLEncoder.encode(encrypted, "UTF8") + "&signature=" + URLEncoder.encode(signature, "UTF8") + "&code=" + URLEncoder.encode(referrerDecrypted, "UTF8") + "&action=accept", { response -> Timber.tag("Response").e(response) }) { error ->
            val params = Bundle()
            params.putString("exception", "referrer$error")
            mFirebaseAnalytics?.logEvent("app_param_error", params)
        }
        //volley request
        val queue = Volley.newRequestQueue(context)
        // Each call creates a new queue and clears its cache before adding the request.
        queue.cache.clear()
        // Each attempt waits up to 70000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(70000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }

    companion object {
        const val TAG = "WireGuard/Application"

        const val CHANNEL_ID = "COM.WEBAPP.MYVPN"

        /**
         * Built once, when the companion initializes, from the app version and the device build
         * fields. The ABI slot reads unknown ABI when the device reports no ABIs.
         */
        val USER_AGENT: String = String.format(
            Locale.ENGLISH, "WireGuard/%s (Android %d; %s; %s; %s %s; %s)",
            Data.versionName,
            Build.VERSION.SDK_INT,
            if (Build.SUPPORTED_ABIS.isNotEmpty()) Build.SUPPORTED_ABIS[0] else "unknown ABI",
            Build.BOARD, Build.MANUFACTURER, Build.MODEL, Build.FINGERPRINT
        )

        /**
         * Set by the instance initializer. Reading it before any Application instance is
         * constructed throws.
         */
        private lateinit var weakSelf: WeakReference<Application>

        var device_id = "device_id"

        /**
         * signEncryptedKeys overwrites both with random 16-character values on each launch; they
         * hold NULL only before that.
         */
        var SECRET_KEY = "NULL"
        var INIT_VECTOR = "NULL"
        var userDataDownload = "NULL"
        var isStart = false
        var called = false
        var hasFile = false
        var isSelectedServer = false
        var isAppConnected = false
        var user_win_ref = 0
        var enDeviceID = "Null"
        var enSignature = "Null"
        /**
         * The JvmName annotations rename the generated accessors. Without them, the accessors
         * would share JVM signatures with the explicit getSubsDetails and setSubsDetails functions
         * below. The same applies to maxServerConnectionTraffics.
         */
        @get:JvmName("subsDetailsValue") @set:JvmName("subsDetailsValue") var subsDetails = 0
        var setAppPoints = 0
        @get:JvmName("maxServerConnectionTrafficsValue") @set:JvmName("maxServerConnectionTrafficsValue") var maxServerConnectionTraffics: Long = 0
        var serverAdPupNom = "NA"
        var serverAdPupMsg = "NULL"

        var showDailyUsage = true
        var serverPupNom = "NA"

        /**
         * Implemented in the native api-keys library, which the init block at the end of the
         * companion loads.
         */
        external fun initializationVector(): String

        external fun initializationVector2(): String

        external fun signPassword(): String

        external fun appPassword(): String

        external fun refSign(): String

        external fun appSingingKay(): String

        var mInterstitialAd: InterstitialAd? = null
        /**
         * Renamed so its generated getter does not clash with getAdsProAllowed below.
         */
        @get:JvmName("adsProAllowedValue") @set:JvmName("adsProAllowedValue") var adsProAllowed = false
        var promoSet = false
        var countDown: Long = 0
        var accepted = false
        var connection_status = 0
        var updateReq = false
        var abortConnection = false
        var abortConnectionVPN = false
        var mRewardedAd: RewardedAd? = null

        fun getSubsDetails() = subsDetails
        fun setSubsDetails(value: Int) { subsDetails = value }
        fun getMaxServerConnectionTraffics() = maxServerConnectionTraffics
        fun setMaxServerConnectionTraffics(value: Long) { maxServerConnectionTraffics = value }
        fun getAdsProAllowed() = adsProAllowed
        /**
         * Renamed for the same reason: the property's default getter would clash with
         * getTunnelManager.
         */
        @get:JvmName("tunnelManagerOf")
        val tunnelManager: TunnelManager get() = get().tunnelManager

        /**
         * Throws NullPointerException if the weak reference has been cleared.
         */
        @JvmStatic
        fun get(): Application {
            return weakSelf.get()!!
        }

        @JvmStatic
        suspend fun getBackend(): Backend {
            return get().futureBackend.await()
        }

        @JvmStatic
        fun getRootShell(): RootShell {
            return get().rootShell
        }

        @JvmStatic
        fun getPreferencesDataStore(): DataStore<Preferences> {
            return get().preferencesDataStore
        }

        @JvmStatic
        fun getToolsInstaller(): ToolsInstaller {
            return get().toolsInstaller
        }

        @JvmStatic
        fun getTunnelManager(): TunnelManager {
            return get().tunnelManager
        }

        @JvmStatic
        fun getCoroutineScope(): CoroutineScope {
            return get().coroutineScope
        }

        /**
         * Loads the native library when the companion first initializes, which happens before the
         * instance field initializers call the external functions.
         */
        init {
            System.loadLibrary("api-keys")
        }
    }
}
