/*
 * Robolectric tests of the main connect screen's extras: a Firebase push turned into a
 * notification, the one-time start-up dialog and its buttons, the server notice banner, the update
 * check and update banner, the notification permission prompt, and ads for free and pro users.
 * Each test starts from freshProcess, and most open the screen through openMainScreen, which waits
 * until the start-up data is accepted before anything is asserted. Tests that check a later launch
 * build a second ConnectActivity in the same process, so what the first one saved (dialog seen,
 * notice tapped) is what the second one reads. One test raises the version in the shared
 * ApiServer.data and puts it back in a finally block.
 */
package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import com.webapp.myvpn.ConnectSteps.logIn
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.firebase.messaging.RemoteMessage
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.activity.MainTestingActivity
import com.webapp.myvpn.activity.ServerActivity
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.NewStartUpDialog
import com.webapp.myvpn.server.ApiServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenExtrasTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application instead of holding
     * one from an earlier test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    // As in a new process: nothing has arrived from the server yet, a free user, no ads loaded.
    fun freshStart() = freshProcess()

    /** The main screen as the splash opens it, once the start-up data has been accepted. */
    private fun openMainScreen(): ConnectActivity {
        // setup() drives the activity through create, start, resume and visible before returning
        // it.
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // Checks that depend on server data only hold once both flags are set; without this wait
        // the screen may still be in its pre-start state.
        waitUntil { Application.accepted && Data.isConnectionDetails }
        return main
    }

    /**
     * Null when no NewStartUpDialog is attached, and also when several are, because singleOrNull
     * returns null for more than one match.
     */
    private fun ConnectActivity.startUpDialog() =
        supportFragmentManager.fragments.filterIsInstance<NewStartUpDialog>().singleOrNull()

    /** The next screen the main screen has started (the permission prompt is not one). */
    private fun nextScreen(main: ConnectActivity): String? =
        generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }.firstOrNull()

    /**
     * Each poll of nextScreen consumes the started intents it reads, so the class name found is
     * kept in next rather than read a second time.
     */
    private fun waitForNextScreen(main: ConnectActivity): String {
        var next: String? = null
        waitUntil { next = nextScreen(main); next != null }
        return next!!
    }

    @Test
    fun pushMessageBecomesANotificationThatOpensTheMainScreen() {
        // What Firebase hands the service for a notification message.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New servers")
            putString("gcm.n.body", "Tokyo is online.")
        })
        // onMessageReceived is called directly on a created service, so no Firebase connection is
        // involved.
        Robolectric.buildService(MyFirebaseMessagingServiceKot::class.java).create().get().onMessageReceived(message)

        val manager = app.getSystemService(NotificationManager::class.java)
        // single() also fails the test unless exactly one notification was posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("vpn_366_noty", shown.channelId)
        // The channel must exist in the manager, not just be named on the notification.
        assertNotNull(manager.getNotificationChannel("vpn_366_noty"))
        assertEquals("New servers", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Tokyo is online.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The tap target is read from the PendingIntent's saved intent: tapping the notification
        // opens ConnectActivity.
        assertEquals(ConnectActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun goProDialogShowsOnceForAFreeUserAndItsCloseButtonDismissesIt() {
        val main = openMainScreen()
        // The dialog appears asynchronously after the start-up data, so the test polls until it is
        // showing before clicking.
        waitUntil { main.startUpDialog()?.dialog?.isShowing == true }
        // chose_connected_types_txt_1 is the dialog's close button; the !! fail the test if the
        // dialog went away in between.
        main.startUpDialog()!!.dialog!!.findViewById<View>(R.id.chose_connected_types_txt_1).performClick()
        waitUntil { main.startUpDialog() == null }
        // Closing starts no other screen.
        assertNull(nextScreen(main))

        // The next start shows the server notice but not the dialog again.
        val again = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // Waiting for the notice shows the second start has run its start-up pass, so a missing
        // dialog means it was held back, not merely late.
        waitUntil { again.findViewById<View>(R.id.ll_ad_msg).visibility == View.VISIBLE }
        assertNull(again.startUpDialog())
    }

    @Test
    fun goProDialogTryButtonTakesAGuestToLogin() {
        val main = openMainScreen()
        waitUntil { main.startUpDialog()?.dialog?.isShowing == true }
        // chose_connected_types_txt_3 is the try button; a guest must be sent to log in.
        main.startUpDialog()!!.dialog!!.findViewById<View>(R.id.chose_connected_types_txt_3).performClick()
        waitUntil { main.startUpDialog() == null }
        assertEquals(LoginActivity::class.java.name, nextScreen(main))
    }

    @Test
    fun serverNoticeShowsUntilTappedAndStaysHiddenAfterwards() {
        // The expected text is read from ApiServer.data, so the test follows whatever notice the
        // server holds.
        val notice = ApiServer.data.getJSONObject("app").getString("ad_serverPupMsg")
        val main = openMainScreen()
        val banner = main.findViewById<View>(R.id.ll_ad_msg)
        // Waits for the click listener too, since a click on a visible banner with no listener
        // would change nothing.
        waitUntil { banner.visibility == View.VISIBLE && banner.hasOnClickListeners() }
        assertEquals(notice, main.findViewById<TextView>(R.id.textView_ad).text.toString())
        banner.performClick()
        // assertNotEquals VISIBLE accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, banner.visibility)

        // On the next start the same notice is not shown (the start-up pass has run once the dialog is up).
        val again = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        waitUntil { again.startUpDialog() != null }
        assertNotEquals(View.VISIBLE, again.findViewById<View>(R.id.ll_ad_msg).visibility)
    }

    @Test
    fun updateCheckFindsNoPlayStoreAndTheScreenStays() {
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // The answer the Play app-update library gives the check here: no Play Store, so no update.
        val info = AppUpdateManagerFactory.create(main).appUpdateInfo
        // The Task is polled until complete, because its exception is only set once the check has
        // finished.
        waitUntil(5) { info.isComplete }
        // The cast fails the test if the check failed with anything other than an
        // InstallException.
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, (info.exception as InstallException).errorCode)
        // Drains the main looper so whatever the screen does with the failed check has run before
        // it is examined.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(nextScreen(main))
        // The start-up pass with the app's own version on the server shows no update banner.
        waitUntil { main.startUpDialog() != null }
        // GONE exactly, so the banner takes no space.
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_update_details).visibility)

        // A newer version: the next start shows the banner over the messages, and Later puts them back.
        ApiServer.data.getJSONObject("app").put("version", "59")
        try {
            // A fresh process again, so the next ConnectActivity receives the changed server data
            // instead of what the first start accepted.
            freshProcess()
            val next = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
            waitUntil { next.startUpDialog() != null }
            assertEquals(View.VISIBLE, next.findViewById<View>(R.id.ll_update_details).visibility)
            assertEquals("14 MB", next.findViewById<TextView>(R.id.tv_welcome_size).text.toString())
            assertEquals("59", next.findViewById<TextView>(R.id.tv_welcome_version).text.toString())
            // The four views the banner covers: hidden while it shows, visible again after Later
            // or Download.
            val covered = listOf(R.id.tv_message_top_text, R.id.tv_message_bottom_text, R.id.download_textView8, R.id.upload_textView8)
                .map { next.findViewById<View>(it) }
            assertTrue(covered.none { it.visibility == View.VISIBLE })
            next.findViewById<View>(R.id.btn_welcome_later).performClick()
            assertNotEquals(View.VISIBLE, next.findViewById<View>(R.id.ll_update_details).visibility)
            assertTrue(covered.all { it.visibility == View.VISIBLE })
            // Download on a device with no app for the store link: the screen stays as it was.
            shadowOf(next.application).checkActivities(true)
            next.findViewById<View>(R.id.btn_welcome_update).performClick()
            assertFalse(next.isFinishing)
            assertTrue(covered.all { it.visibility == View.VISIBLE })
        } finally {
            // Runs even when an assertion fails, since later tests expect version 58 in the shared
            // data.
            ApiServer.data.getJSONObject("app").put("version", "58")
        }
    }

    @Test
    fun notificationPromptIsLaunchedAndARefusalLetsTheScreenGoOn() {
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // Robolectric records the request made during setup; its request code is reused so the
        // answer below reaches the same handler.
        val request = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        // The system answers: refused.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // Lets any work queued by the refusal run before checking the screen is still alive.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        // The speed test entry still works after a refusal.
        main.findViewById<View>(R.id.tv_test_speed_bottom_text).performClick()
        assertEquals(MainTestingActivity::class.java.name, nextScreen(main))
    }

    @Test
    fun freeUserGetsTheBannerAndAnInterstitialBeforeTheServerList() {
        val main = openMainScreen()
        val banner = main.findViewById<ViewGroup>(R.id.adView1)
        // All three ads must be in place first, since a free user's screen fills the banner and
        // preloads both full-screen ads.
        waitUntil { banner.childCount > 0 && Application.mInterstitialAd != null && Application.mRewardedAd != null }
        assertEquals(View.VISIBLE, banner.visibility)
        // Kept so the ad can still be checked after Application.mInterstitialAd is cleared.
        val interstitial = Application.mInterstitialAd!!

        main.findViewById<View>(R.id.serversBt).performClick()
        assertEquals(ServerActivity::class.java.name, waitForNextScreen(main))
        // The interstitial was shown on the way (the app drops an ad once it has shown).
        assertNotNull(interstitial.fullScreenContentCallback)
        assertNull(Application.mInterstitialAd)
    }

    @Test
    fun anInterstitialThatFailsToShowIsReplacedByANewOne() {
        val main = openMainScreen()
        waitUntil { Application.mInterstitialAd != null }
        val first = Application.mInterstitialAd
        // A double tap: the second tap shows the same ad again, which fails.
        val servers = main.findViewById<View>(R.id.serversBt)
        // Two clicks with no idle between them, so the second one finds the same interstitial
        // still stored.
        servers.performClick()
        servers.performClick()
        // A new interstitial is loaded in its place.
        waitUntil { Application.mInterstitialAd != null && Application.mInterstitialAd !== first }
        // The server list still opens even though the second show failed.
        assertEquals(ServerActivity::class.java.name, waitForNextScreen(main))
    }

    @Test
    fun proUserSeesNoAds() {
        // Logged in before the screen opens, so its start-up pass sees a pro user.
        logIn("pro@vpn.example", "pro-pass-2")

        val main = openMainScreen()
        // An interstitial is still preloaded for a pro user; the test only checks it is never
        // shown.
        waitUntil { Application.mInterstitialAd != null }
        val preloaded = Application.mInterstitialAd
        // Gives delayed ad work one second to run, so an empty banner below is not just a banner
        // that has not loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val banner = main.findViewById<ViewGroup>(R.id.adView1)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.pro_budge).visibility)
        // The server list opens straight away: no interstitial is shown.
        main.findViewById<View>(R.id.serversBt).performClick()
        assertEquals(ServerActivity::class.java.name, nextScreen(main))
        shadowOf(Looper.getMainLooper()).idle()
        // The same object is still stored and has no callback attached, so it was neither shown
        // nor replaced.
        assertSame(preloaded, Application.mInterstitialAd)
        assertNull(preloaded!!.fullScreenContentCallback)
    }
}
