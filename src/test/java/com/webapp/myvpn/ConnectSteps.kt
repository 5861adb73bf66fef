package com.webapp.myvpn

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.activity.ServerActivity
import com.webapp.myvpn.fragment.ConnectFragment
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.server.ApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** Steps of the server-list and connect tests: the user's taps, and the system's part (downloads, consent, services). */
object ConnectSteps {
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** Each test starts as a process that has just started: the app's statics and the engine as at start. */
    fun freshProcess() {
        ApiServer.start()
        Application.isStart = false
        Application.isAppConnected = false
        Application.called = false
        Application.hasFile = false
        Application.isSelectedServer = false
        Application.adsProAllowed = false
        Application.abortConnection = false
        Application.connection_status = 0
        Application.subsDetails = 0
        Application.promoSet = false
        Application.accepted = false
        Application.maxServerConnectionTraffics = 0
        Application.updateReq = false
        BroadcastService.proTimeLimit = 0
        BroadcastService.freeTimeLimit = 0
        Data.current_lang = "en"
        Application.mInterstitialAd = null
        Application.mRewardedAd = null
        ConnectFragment.isChoseServers = false
        Data.isAppDetails = false
        Data.isConnectionDetails = false
        TimerReceiver.rx = 0
        TimerReceiver.tx = 0
        BroadcastService.diffIn = 0
        BroadcastService.diffOut = 0
        // Android has not been asked for VPN consent yet.
        ShadowVpnService.setPrepareResult(Intent())
        Downloads.files.clear()
        Robolectric.setupContentProvider(Downloads::class.java, "downloads")
        Core.stopService()
        idle()
    }

    /** The process ends: a session service still ticking stops with it (the app's scope is cancelled then). */
    fun endProcess() {
        Application.isAppConnected = false
    }

    fun idle(seconds: Long = 0) = idleMillis(seconds * 1000)

    fun idleMillis(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The connections the app has counted today. */
    fun connectionsToday() = app.getSharedPreferences("daily_usage", Context.MODE_PRIVATE)
        .getLong("${SimpleDateFormat("dd-MMM-yyyy").format(Date())}_connections", 0)

    /** Logs in on the login screen. */
    fun logIn(email: String, password: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.textInputLayoutUsername).setText(email)
        login.findViewById<EditText>(R.id.textInputLayoutpass).setText(password)
        login.findViewById<View>(R.id.button_login).performClick()
        waitUntil { !UserSessionManager(app).checkLogin() }
    }

    /** The main screen, once the start-up sync has stored the server's data and the ads have loaded. */
    fun openMain(): ActivityController<ConnectActivity> {
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        waitUntil { Data.isConnectionDetails && Application.mInterstitialAd != null && Application.mRewardedAd != null }
        return main
    }

    fun ActivityController<ConnectActivity>.fragment() =
        get().supportFragmentManager.findFragmentById(android.R.id.content) as ConnectFragment

    fun ActivityController<ConnectActivity>.text(id: Int) = get().findViewById<TextView>(id).text.toString()

    /** The next screen of this class the app starts; the others started before it are passed over. */
    fun nextStarted(activity: Activity, screen: Class<out Activity>): Intent {
        var next: Intent? = null
        waitUntil {
            next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            next != null
        }
        return next!!
    }

    /** Taps the server card and opens the screen the app starts. */
    fun openServerList(main: ActivityController<ConnectActivity>): ActivityController<ServerActivity> {
        main.get().findViewById<View>(R.id.serversBt).performClick()
        val next = nextStarted(main.get(), ServerActivity::class.java)
        main.pause()
        return Robolectric.buildActivity(ServerActivity::class.java, next).setup()
    }

    /** The rows the server list shows, by country. */
    fun rows(list: Activity): Map<String, View> {
        val rows = list.findViewById<RecyclerView>(R.id.servers_list_cates_recyclerView)
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 10000)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tv_country).text.toString() }
    }

    /** Taps a server, plays the download the app enqueues, and is back on the main screen. */
    fun pick(main: ActivityController<ConnectActivity>, list: ActivityController<ServerActivity>, country: String) {
        rows(list.get()).getValue(country).performClick()
        completeDownload()
        waitUntil { list.get().isFinishing }
        list.pause().stop().destroy()
        main.resume()
        idle()
    }

    /** The system's download: fetches what the app enqueued (or ends with [cutShort]), stores it, marks it done and says so. */
    fun completeDownload(cutShort: ByteArray? = null) {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        var id = 0L
        waitUntil { (0L..100L).firstOrNull { manager.getRequest(it) != null && it !in Downloads.files }?.also { id = it } != null }
        val request = shadowOf(manager.getRequest(id))
        val file = File.createTempFile("download", null).apply { deleteOnExit() }
        file.writeBytes(cutShort ?: URL(request.uri.toString()).readBytes())
        Downloads.files[id] = request.title.toString() to file
        shadowOf(app.contentResolver).registerInputStreamSupplier(Downloads.uri(id)) { file.inputStream() }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    /** Taps the big connect button. */
    fun tapConnect(main: ActivityController<ConnectActivity>) {
        main.get().findViewById<View>(R.id.la_animation_connect).performClick()
        idle()
    }

    /** The user allows the VPN on the system's consent screen, if the app opened it; Android remembers it. */
    fun grantVpnConsent(main: ActivityController<ConnectActivity>) {
        idle()
        val asked = generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
            .firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        ShadowVpnService.setPrepareResult(null)
        if (asked != null) shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, null)
        idle()
    }

    /** Starts the session service the app asked the system for. */
    fun startRequestedService(): BroadcastService {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        check(intent?.component?.className == BroadcastService::class.java.name) { "started $intent" }
        return Robolectric.buildService(BroadcastService::class.java, intent).create().startCommand(0, 1).get()
    }

    /** A user's session on a server: logged in, picked, connected, consent given, the service running, traffic flowing. */
    fun connectedSession(email: String, password: String, country: String): Pair<ActivityController<ConnectActivity>, BroadcastService> {
        logIn(email, password)
        val main = openMain()
        pick(main, openServerList(main), country)
        // A free user's pick connects by itself; a paying user taps connect.
        if (Application.subsDetails != 0) tapConnect(main)
        grantVpnConsent(main)
        val service = startRequestedService()
        BaseService.countTraffic(4_000, 12_000)
        idle(3)
        return main to service
    }

    /** The system's download provider, which names the stored files of content://downloads/all_downloads/<id>. */
    class Downloads : ContentProvider() {
        companion object {
            val files = HashMap<Long, Pair<String, File>>()
            fun uri(id: Long): Uri = ContentUris.withAppendedId(Uri.parse("content://downloads/all_downloads"), id)
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(files[ContentUris.parseId(uri)]!!.first)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
