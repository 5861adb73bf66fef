/*
 * Robolectric tests of the settings screen (ReviewActivity) and the screens and jobs behind it:
 * usage and install-age figures, outside links, FAQ, the contact form, sharing with a referral
 * code, per-app exclusion for the last used WireGuard tunnel, the log viewer, the language switch
 * and a battery row shown only on Huawei devices. Each test starts as a free, disconnected user
 * via freshProcess, builds a new settings screen with settings() and reaches child screens through
 * open(), which checks the started intent before building that activity from it. Tests that need
 * the server call ApiServer.start() and poll with waitUntil. State prepared in the app's coroutine
 * scope sets a flag from inside the coroutine, and the test waits on that flag.
 */
package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.recyclerview.widget.RecyclerView
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.ContactActivity
import com.webapp.myvpn.activity.FAQActivity
import com.webapp.myvpn.activity.LogViewerActivity
import com.webapp.myvpn.activity.ReviewActivity
import com.webapp.myvpn.activity.WelcomeActivity
import com.webapp.myvpn.configStore.FileConfigStore
import com.webapp.myvpn.fragment.AppListDialogFragment
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.NewStartUpDialog
import com.webapp.myvpn.fragment.ReviewFragment
import com.webapp.myvpn.model.TunnelManager
import com.webapp.myvpn.server.ApiServer
import com.webapp.myvpn.util.GetUserData
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.crypto.KeyPair
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Cast to the app's Application so one test can swap its tunnelManager.
     */
    private val app = RuntimeEnvironment.getApplication() as Application

    @Before
    fun freeUserNotConnected() = freshProcess()

    /**
     * Builds a new settings screen on each call, so every test sees the state as stored at that
     * moment.
     */
    private fun settings(): Activity = Robolectric.buildActivity(ReviewActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a row of the settings screen and opens the screen it starts. */
    private fun <T : Activity> Activity.open(row: Int, type: Class<T>): T {
        // Reading nextStartedActivity consumes the intent, so it is captured once here.
        findViewById<View>(row).performClick()
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Built from the captured intent so its extras reach the new screen as a real start would
        // pass them.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun usageOfASessionAppearsUnderTodayWeekAndMonth() {
        // An earlier week's usage (week number = this month's index), as the service stored it then.
        val now = Calendar.getInstance()
        // Today, this week and this month all show 3MB below, so this 5,000,000 must count in none
        // of them.
        app.getSharedPreferences("daily_usage", Context.MODE_PRIVATE).edit()
            .putLong("${now[Calendar.MONTH]}${now[Calendar.YEAR]}", 5_000_000).commit()
        // A connected session whose engine reports 3 MB: the service ticks until it stores the usage (10-15 s).
        Application.isAppConnected = true
        // 2,000,000 in plus 1,000,000 out make the 3MB each row shows.
        BroadcastService.diffIn = 2_000_000
        BroadcastService.diffOut = 1_000_000
        Robolectric.buildService(BroadcastService::class.java).create().startCommand(0, 1)
        // Sixteen seconds covers the 10-15 s the service takes to store the usage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        // Disconnecting and idling one more second lets the service finish with the session before
        // the screen reads it.
        Application.isAppConnected = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = settings()
        for (row in listOf(R.id.tv_usage_data_today_size, R.id.tv_usage_data_thisweek_size, R.id.tv_usage_data_thismonth_size))
            assertEquals("3MB", screen.text(row))
        // total_time is stored in milliseconds.
        val seconds = app.getSharedPreferences("daily_usage", Context.MODE_PRIVATE).getLong("total_time", 0) / 1000
        assertTrue(seconds in 10..15)
        // For example 12 s is shown as 00:00:12; this format holds because the session is under a
        // minute.
        assertEquals("00:00:%02d".format(seconds), screen.text(R.id.tv_usage_time_today_time))
    }

    @Test
    fun totalTimeOverADayShowsAllItsHours() {
        // 90,061,000 ms is 90,061 s: 90,000 s are 25 hours and the other 61 s are 1 minute 1
        // second.
        app.getSharedPreferences("daily_usage", Context.MODE_PRIVATE).edit().putLong("total_time", 90_061_000).commit()
        // Hours do not wrap at 24, so a day and an hour shows as 25.
        assertEquals("25:01:01", settings().text(R.id.tv_usage_time_total_time))
    }

    @Test
    fun installAgeCountsFromTheFirstStartAndVersionFromTheSync() {
        ApiServer.start()
        // The sync stores cu_version in app_details when it is done; the settings screen shows it
        // as the version.
        GetUserData(app).startLooper()
        waitUntil { app.getSharedPreferences("app_details", Context.MODE_PRIVATE).contains("cu_version") }
        // device_created holds the first start's time in milliseconds as a string.
        val created = app.getSharedPreferences("settings_data", Context.MODE_PRIVATE).getString("device_created", null)!!
        // Waits until at least two seconds have passed since the first start.
        waitUntil { System.currentTimeMillis() - created.toLong() >= 2000 }
        app.onCreate() // the app is started again
        val screen = settings()
        assertEquals("App version 58", screen.text(R.id.tv_usage_cu_version))
        val shown = Regex("Installed (\\d+) seconds ago").matchEntire(screen.text(R.id.tv_usage_cu_title))!!.groupValues[1].toInt()
        // The message shows the whole text if the count is below two, which would mean the second
        // onCreate reset the start time.
        assertTrue(screen.text(R.id.tv_usage_cu_title), shown >= 2)
    }

    @Test
    fun linksOpenTheirPagesAndBackCloses() {
        val screen = settings()
        // Eight social links open the same page; Aptoide, Play Store and the privacy policy each
        // have their own target.
        val links = listOf(
            R.id.iv_about_facebook, R.id.iv_about_vk, R.id.iv_about_youtube, R.id.iv_about_twitter,
            R.id.iv_about_instagram, R.id.iv_about_amazon, R.id.iv_about_uptodown, R.id.iv_about_yandex,
        ).associateWith { "https://service.example/myvpn/" } + mapOf(
            R.id.iv_about_aptoid to "https://service.example/myvpn",
            R.id.iv_about_playstore to "market://details?id=com.webapp.myvpn",
            R.id.linearLayoutPrivacyPolicy to "https://service.example/Privacy_Policy.html",
        )
        // Each click is checked against the intent it started, one at a time, so the intents never
        // pile up.
        for ((view, url) in links) {
            screen.findViewById<View>(view).performClick()
            val intent = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        // The forward arrow closes the settings screen.
        screen.findViewById<View>(R.id.ll_about_forward).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun faqOpensAndGoesBack() {
        val faq = settings().open(R.id.linearLayoutFAQ, FAQActivity::class.java)
        assertEquals(faq.getString(R.string.faq_text), faq.text(R.id.tv_usage_faq_title))
        faq.findViewById<View>(R.id.ll_faq_go_back).performClick()
        assertTrue(faq.isFinishing)
    }

    @Test
    fun contactReportReachesTheServer() {
        ApiServer.start()
        val contact = settings().open(R.id.linearLayoutContact, ContactActivity::class.java)
        contact.findViewById<EditText>(R.id.et_about_contact_email).setText("user@example.org")
        // Ticking the speed box sends speed as the problem.
        contact.findViewById<CheckBox>(R.id.checkbox_about_contact_speed).isChecked = true
        contact.findViewById<EditText>(R.id.et_about_contact_other_problems).setText("Slow in the evening")
        val contacts = ApiServer.data.getJSONArray("contacts")
        // The new report lands at this index in contacts.
        val before = contacts.length()
        contact.findViewById<View>(R.id.btn_about_contact_submit).performClick()
        // The screen closes once the server has taken the report.
        waitUntil { contact.isFinishing }
        val report = contacts.getJSONObject(before)
        assertEquals("user@example.org", report.getString("email"))
        assertEquals("speed", report.getString("problems"))
        assertEquals("Slow in the evening", report.getString("other_problems"))
        assertEquals(contact.getString(R.string.contact_sent_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyContactReportIsStopped() {
        val contact = settings().open(R.id.linearLayoutContact, ContactActivity::class.java)
        val submit = contact.findViewById<View>(R.id.btn_about_contact_submit)
        // Submitting with nothing filled in is blocked before any request is made.
        submit.performClick()
        assertEquals(contact.getString(R.string.all_data_required_text), ShadowToast.getTextOfLatestToast())
        assertTrue(submit.isEnabled) // no request is pending
        assertFalse(contact.isFinishing)
    }

    @Test
    fun shareCarriesThisDevicesReferralCode() {
        ApiServer.start()
        val screen = settings()
        screen.findViewById<View>(R.id.linearLayoutShare).performClick()
        var share: Intent? = null
        // The share intent starts only after the server answers; it is saved inside the poll
        // because reading nextStartedActivity consumes it.
        waitUntil { shadowOf(screen).nextStartedActivity?.also { share = it } != null }
        val referrals = ApiServer.data.getJSONArray("referrals")
        // The referral code the server made for this device's id.
        val code = (0 until referrals.length()).map { referrals.getJSONObject(it) }
            .first { it.getString("device") == Application.device_id }.getString("code")
        assertEquals(Intent.ACTION_SEND, share!!.action)
        // The text ends in the Play Store link carrying that code as the referrer.
        assertTrue(share!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("https://play.google.com/store/apps/details?id=com.webapp.myvpn&referrer=$code"))
    }

    @Test
    fun chosenAppsAreSavedIntoTheLastUsedTunnel() {
        val apps = listOf("org.example.mail", "org.example.maps", "org.example.news")
        // Three installed apps that ask for INTERNET, labelled by the last part of their package
        // names.
        for (name in apps) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = name.substringAfterLast('.') }
        })
        // A WireGuard tunnel made through the app's TunnelManager, as the importer makes it, and used once (with VPN
        // consent given before): the manager takes the tunnel the backend brought up as the last used one.
        val config = Config.parse(("[Interface]\nPrivateKey = ${KeyPair().privateKey.toBase64()}\nAddress = 10.8.1.2/32\n" +
            "[Peer]\nPublicKey = ${KeyPair().publicKey.toBase64()}\nAllowedIPs = 0.0.0.0/0\nEndpoint = vpn.example:51820\n").byteInputStream())
        // prepare returning null means VPN consent is already given, so the backend can bring the
        // tunnel up without a prompt.
        ShadowVpnService.setPrepareResult(null)
        var used = false
        Application.getCoroutineScope().launch {
            // Bringing the tunnel up and then down makes it the last used one.
            Application.getTunnelManager().create("Paris", config).apply { setStateAsync(Tunnel.State.UP); setStateAsync(Tunnel.State.DOWN) }
            used = true
        }
        waitUntil { used }

        val screen = settings()
        val fragment = (screen as ReviewActivity).supportFragmentManager.findFragmentById(android.R.id.content) as ReviewFragment
        waitUntil { fragment.ss != null }
        screen.findViewById<View>(R.id.blockedapps_list).performClick()
        // Lets the app list dialog show.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val list = dialog.listView
        val labels = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertTrue(labels.containsAll(listOf("mail", "maps", "news")))
        // Ticks mail and news and leaves maps unticked.
        for (label in listOf("mail", "news")) labels.indexOf(label).let { list.performItemClick(null, it, it.toLong()) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The save finishes when the success toast names Paris.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.config_save_success, "Paris") }

        // Loaded again from the file, so the check covers what was written to disk.
        val saved = FileConfigStore(app).load("Paris").`interface`
        // The ticked apps are excluded from the tunnel, not included in it.
        assertEquals(setOf("org.example.mail", "org.example.news"), saved.excludedApplications)
        assertTrue(saved.includedApplications.isEmpty())
    }

    @Test
    fun appListRowWithAnUnreadableTunnelConfigDoesNothing() {
        // The last used tunnel's stored file cannot be read when the app starts again, so its config never loads.
        File(app.filesDir, "Paris.conf").writeText("not a configuration\n")
        var stored = false
        Application.getCoroutineScope().launch {
            // Marks Paris as the last used tunnel in the app's DataStore.
            Application.getPreferencesDataStore().edit { it[stringPreferencesKey("last_used_tunnel")] = "Paris" }
            stored = true
        }
        waitUntil { stored }
        // A new TunnelManager over the same files, created as on a fresh start, so it tries to
        // load Paris from the unreadable file.
        app.tunnelManager = TunnelManager(FileConfigStore(app)).apply { onCreate() }
        waitUntil { Application.tunnelManager.lastUsedTunnel != null }

        val screen = settings()
        val fragment = (screen as ReviewActivity).supportFragmentManager.findFragmentById(android.R.id.content) as ReviewFragment
        screen.findViewById<View>(R.id.blockedapps_list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No app list dialog was attached to the settings fragment.
        assertTrue(fragment.childFragmentManager.fragments.none { it is AppListDialogFragment })
    }

    @Test
    fun logViewerShowsTheAppsLog() {
        // Only log lines written after this point are compared.
        val before = ShadowLog.getLogs().size
        val screen = settings()
        // What the app's process logged while the settings screen opened, as Robolectric's ShadowLog holds it.
        val logged = ShadowLog.getLogs().drop(before).filter { '\n' !in it.msg }.map { "${it.tag}: ${it.msg}" }
        val viewer = screen.open(R.id.linearLayoutSharelog, LogViewerActivity::class.java)
        val list = viewer.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 }
        viewer.findViewById<View>(R.id.share_fab).performClick()
        // The share goes through a chooser, which carries the real send intent in EXTRA_INTENT.
        val shared = shadowOf(viewer).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val lines = shared.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
        // One shared line for each row in the viewer.
        assertEquals(list.adapter!!.itemCount, lines.size)
        // endsWith allows each shared line to carry something before the tag and message.
        assertTrue(logged.isNotEmpty() && logged.all { line -> lines.any { it.endsWith(line) } })
    }

    @Test
    fun languageSwitchRestartsIntoArabicAndBack() {
        /** Picks a language in the settings' dialog; the app restarts, a new process starts at the splash. */
        fun choose(radio: Int, before: String): ConnectActivity {
            // A new settings screen each time, so the dialog is opened in the current language.
            val screen = settings()
            screen.findViewById<View>(R.id.linearLayoutLang).performClick()
            // Picking a radio button closes the dialog and restarts the app at once.
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(radio).performClick()
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            val restart = shadowOf(screen).nextStartedActivity
            assertEquals(ConnectActivity::class.java.name, restart.component!!.className)
            // The restart clears the task and starts a new one.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
            assertTrue(screen.isFinishing)
            Data.current_lang = before // a new process
            // The splash runs first, as it would in the new process, before the main screen is
            // built from the restart intent.
            Robolectric.buildActivity(WelcomeActivity::class.java).setup()
            val main = Robolectric.buildActivity(ConnectActivity::class.java, restart).setup().get()
            // The start-up dialog comes up once the start-up pass has set the screen's texts.
            waitUntil { main.supportFragmentManager.fragments.any { it is NewStartUpDialog } }
            return main
        }
        val arabic = choose(R.id.radio_btn_ar_column, "en")
        assertEquals("ar", Data.current_lang)
        // The main screen's top text in Arabic, proving the restart took the new language.
        assertEquals("غير متصل", arabic.text(R.id.tv_message_top_text))
        val english = choose(R.id.radio_btn_en_column, "ar")
        assertEquals("en", Data.current_lang)
        assertEquals("Not connected", english.text(R.id.tv_message_top_text))
    }

    @Test
    fun huaweiBackgroundSettingOpensTheProtectedAppsScreen() {
        val elsewhere = settings()
        // On the default manufacturer the battery row is hidden.
        assertEquals(View.GONE, elsewhere.findViewById<View>(R.id.linearLayoutBattery).visibility)

        // Robolectric returns this value as Build.MANUFACTURER for the rest of the test.
        ShadowBuild.setManufacturer("HUAWEI")
        val screen = settings()
        val row = screen.findViewById<View>(R.id.linearLayoutBattery)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        // The confirm dialog has to be accepted before anything starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(screen).nextStartedActivity
        // The protected-apps screen of Huawei's system manager.
        assertEquals("com.huawei.systemmanager/.optimize.process.ProtectActivity", intent.component!!.flattenToShortString())
    }
}
