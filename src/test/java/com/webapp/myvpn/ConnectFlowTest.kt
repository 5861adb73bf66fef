/*
 * These Robolectric tests drive the VPN app's connect flow end to end: log in, pick a server, tap
 * connect, grant VPN consent and start the session service, then check the screen texts,
 * BaseService states, Application's static flags and the service's shadow. Every test starts from
 * freshProcess and ends with endProcess, so flags set by one test do not reach the next. Most
 * tests get a running session from connectedSession, which reports 4,000 sent and 12,000 received
 * bytes and then idles three seconds. Time moves only when a test idles the main looper with idle
 * or idleMillis, because every countdown, timer and posted refresh runs on that looper.
 */
package com.webapp.myvpn

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.bg.BaseService
import com.webapp.myvpn.ConnectSteps.app
import com.webapp.myvpn.ConnectSteps.connectedSession
import com.webapp.myvpn.ConnectSteps.endProcess
import com.webapp.myvpn.ConnectSteps.fragment
import com.webapp.myvpn.ConnectSteps.freshProcess
import com.webapp.myvpn.ConnectSteps.grantVpnConsent
import com.webapp.myvpn.ConnectSteps.idle
import com.webapp.myvpn.ConnectSteps.idleMillis
import com.webapp.myvpn.ConnectSteps.logIn
import com.webapp.myvpn.ConnectSteps.nextStarted
import com.webapp.myvpn.ConnectSteps.openMain
import com.webapp.myvpn.ConnectSteps.openServerList
import com.webapp.myvpn.ConnectSteps.pick
import com.webapp.myvpn.ConnectSteps.rows
import com.webapp.myvpn.ConnectSteps.startRequestedService
import com.webapp.myvpn.ConnectSteps.tapConnect
import com.webapp.myvpn.ConnectSteps.text
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.StoreActivity
import com.webapp.myvpn.activity.staticsActivity
import com.webapp.myvpn.fragment.ChoseConnectedTypesDialog
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.DisplayTunnelModel
import com.webapp.myvpn.util.QuantityFormatter
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ConnectFlowTest {
    /**
     * Runs before every test: restarts ApiServer, resets the app's statics and the engine, and
     * stops any service left running.
     */
    @Before
    fun start() = freshProcess()

    /**
     * Runs after every test, failed ones too, so no connection flag from this test is still set
     * when the next test starts.
     */
    @After
    fun end() = endProcess()

    @Test
    fun shadowsocksSessionConnectsAndDisconnects() {
        val (main, service) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        assertEquals(BaseService.State.Connected, main.fragment().getState())
        // The connected headline is the connectedtop string, a single space, then the picked
        // country.
        assertEquals("${app.getString(R.string.connectedtop)} United States", main.text(R.id.tv_message_top_text))
        // The engine's received bytes are the download, its sent bytes the upload.
        assertEquals(QuantityFormatter.formatBytes(12_000), main.text(R.id.download_textView7))
        assertEquals(QuantityFormatter.formatBytes(4_000), main.text(R.id.upload_textView6))

        // Tapping the same button while connected is the disconnect path; five seconds of looper
        // time lets the stop finish.
        tapConnect(main)
        idle(5)
        assertEquals(BaseService.State.Stopped, main.fragment().getState())
        assertFalse(Application.isStart)
        // The service is expected both to stop itself and to be named in a stopService request to
        // the application.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(BroadcastService::class.java.name, shadowOf(app as android.app.Application).nextStoppedService.component!!.className)
        // After the disconnect, the headline goes back to the idle topmessg text.
        assertEquals(app.getString(R.string.topmessg), main.text(R.id.tv_message_top_text))
    }

    @Test
    fun connectAsksToLogInFirst() {
        // No logIn first, so no user session is stored when connect is tapped.
        val main = openMain()
        tapConnect(main)
        val shown = ArrayList<View>()
        // Searches only the main window's views, so the prompt must appear there exactly once.
        main.get().window.decorView.findViewsWithText(shown, app.getString(R.string.please_login_text), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
        assertFalse(Application.isStart)
    }

    @Test
    fun sessionServiceTicksAndStoresTheUsage() {
        val (main, _) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        // The countdown text is read before idling so the change over 20 seconds can be measured.
        val shown = TimerReceiver.stringCountDown
        idle(20)
        // TimerReceiver.tx holds the 4,000 sent bytes that connectedSession reported.
        assertEquals(4_000, TimerReceiver.tx)
        // The countdown grows by exactly 20 over 20 idle seconds, so it counts up by one each
        // second.
        assertEquals(seconds(shown) + 20, seconds(TimerReceiver.stringCountDown))
        assertEquals(TimerReceiver.stringCountDown, main.text(R.id.tv_message_bottom_text))
        val usage = app.getSharedPreferences("daily_usage", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("dd-MMM-yyyy").format(Date())
        // 16,000 is the 4,000 sent plus the 12,000 received bytes, stored under today's date in
        // dd-MMM-yyyy form.
        assertEquals(16_000, usage.getLong(today, 0))
        // Only a lower bound, because the session has by now run for about 23 seconds of looper
        // time.
        assertTrue(usage.getLong("${today}_time", 0) >= 10_000)
        assertEquals(1, ConnectSteps.connectionsToday())
    }

    /**
     * Folds the colon-separated parts from left to right: "01:02:03" gives ((0·60+1)·60+2)·60+3 =
     * 3723. A part that is not a number throws NumberFormatException.
     */
    private fun seconds(time: String) = time.split(':').fold(0) { total, part -> total * 60 + part.toInt() }

    @Test
    fun sessionStaysConnectedAfterTheCountdown() {
        val (main, service) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        idle(60)
        assertEquals(BaseService.State.Connected, main.fragment().getState())
        // One refresh block redraws the connected screen; the ones posted since have ended.
        assertTrue(main.get().lifecycleScope.coroutineContext.job.children.count() <= 2)
        assertTrue(Application.isStart && Application.isAppConnected)
        assertFalse(shadowOf(service).isStoppedBySelf)
        // A connected session has connection_status 2; the stop tests expect 0.
        assertEquals(2, Application.connection_status)
    }

    @Test
    fun ratingScreenOpensOnceConnected() {
        val (main, _) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        // Skips any other screens started before it and returns the intent that starts
        // staticsActivity.
        val next = nextStarted(main.get(), staticsActivity::class.java)
        val rating = Robolectric.buildActivity(staticsActivity::class.java, next).setup().get()
        // Opening the rating screen stores "rate" as the string "true" in settings_data.
        assertEquals("true", rating.getSharedPreferences("settings_data", Context.MODE_PRIVATE).getString("rate", null))
        rating.findViewById<View>(R.id.btn_review_submit).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(rating).nextStartedActivity.action)
        assertTrue(rating.isFinishing)
        // A second instance built from the same intent checks the back button on its own.
        val again = Robolectric.buildActivity(staticsActivity::class.java, next).setup().get()
        again.findViewById<View>(R.id.ll_about_back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun freeUsersTrafficLimitStopsTheSession() {
        val (main, service) = connectedSession("free@vpn.example", "free-pass-1", "United States")
        // The user leaves the app and comes back while connected; the cap counts received bytes.
        main.pause().resume()
        // Reports 0 sent and 501,000,000 received bytes, enough to pass the free user's traffic
        // cap.
        BaseService.countTraffic(0, 501_000_000)
        idle(3)
        assertEquals(BaseService.State.Stopped, main.fragment().getState())
        assertFalse(Application.isStart || Application.isAppConnected)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, Application.connection_status)
        // The server card then opens the server list, as after a disconnect by the button.
        openServerList(main)
        assertFalse(Application.isStart)
    }

    @Test
    fun freeUsersTimeLimitStopsTheSession() {
        val (main, service) = connectedSession("free@vpn.example", "free-pass-1", "United States")
        // The fragment is kept before the activity is destroyed so that its state can still be
        // read afterwards.
        val screen = main.fragment()
        // The user leaves the app; the session runs on in the service.
        main.pause().stop().destroy()
        // After 59 minutes the service still runs; after two more minutes it has stopped, so the
        // free time limit falls between these two points.
        idle(59 * 60)
        assertFalse(shadowOf(service).isStoppedBySelf)
        idle(2 * 60)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(Application.isStart || Application.isAppConnected)
        assertEquals(BaseService.State.Stopped, screen.getState())
    }

    @Test
    fun disconnectDoesNotReconnect() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        pick(main, openServerList(main), "United States")
        tapConnect(main)
        grantVpnConsent(main)
        // The system starts the session service half a second after the app asks.
        idleMillis(500)
        val service = startRequestedService()
        // Still connecting, the user disconnects from the server list.
        idleMillis(700)
        val list = openServerList(main)
        // Tapping another country while a session is still connecting opens the DisplayTunnelModel
        // dialog on the list screen.
        rows(list.get()).getValue("Canada").performClick()
        idle()
        val dialog = list.get().supportFragmentManager.fragments.filterIsInstance<DisplayTunnelModel>().single()
        dialog.dialog!!.findViewById<View>(R.id.button2_disconnect).performClick()
        // Back, then destroying the list and resuming the main screen, matches how pick returns to
        // the main screen.
        list.get().onBackPressedDispatcher.onBackPressed()
        list.pause().stop().destroy()
        main.resume()
        idle(5)
        // No new session: nothing started again, one connection counted.
        assertEquals(BaseService.State.Stopped, main.fragment().getState())
        // The only start request was used up by startRequestedService above, so null here means
        // nothing asked for a new session.
        assertNull(shadowOf(app as android.app.Application).nextStartedService)
        assertEquals(1, ConnectSteps.connectionsToday())
        assertFalse(Application.isStart || Application.isAppConnected)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(app.getString(R.string.topmessg), main.text(R.id.tv_message_top_text))
    }

    @Test
    fun sessionLeftConnectingIsStoppedWhenTheCountdownEnds() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        pick(main, openServerList(main), "United States")
        // grantVpnConsent is never called, so the consent request stays unanswered.
        tapConnect(main)
        // The user leaves the app on the VPN consent screen: the session never connects.
        main.pause().stop().destroy()
        // Thirty-five seconds is enough for the abandoned attempt to be cleared and its status
        // reset to 0.
        idle(35)
        assertFalse(Application.isStart || Application.isAppConnected)
        assertEquals(0, Application.connection_status)
    }

    @Test
    fun startUpSyncWaitsForTheRunningTunnelCheck() {
        val (main, _) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        main.pause().stop().destroy()
        // The process starts again while the Shadowsocks session runs on: nothing is known yet.
        endProcess()
        Data.isAppDetails = false
        Data.isConnectionDetails = false
        // Cleared so that a non-null value afterwards could only come from an ad loaded during
        // this start-up.
        Application.mInterstitialAd = null
        Robolectric.buildActivity(ConnectActivity::class.java).setup()
        idle(5)
        // The check found the tunnel up, so the start-up sync loaded no ads.
        assertTrue(Application.isAppConnected)
        assertNull(Application.mInterstitialAd)
    }

    @Test
    fun runningShadowsocksSessionIsSeenAsConnected() {
        val (main, service) = connectedSession("pro@vpn.example", "pro-pass-2", "United States")
        // The main screen opens again while the app's data is gone, as after a restart: its
        // start-up sync checks the running tunnel first.
        main.pause().stop().destroy()
        Data.isAppDetails = false
        Data.isConnectionDetails = false
        val again = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        idle(5)
        assertTrue(Application.isAppConnected && Data.isConnectionDetails)
        assertFalse(shadowOf(service).isStoppedBySelf)
        // The new screen picks up the running session and shows the same country in its headline.
        assertEquals("${app.getString(R.string.connectedtop)} United States", again.text(R.id.tv_message_top_text))
    }

    @Test
    fun pickedFreeServerConnectsAfterAnInterstitial() {
        logIn("free@vpn.example", "free-pass-1")
        val main = openMain()
        val list = openServerList(main)
        // openMain waited until this interstitial had loaded; the test keeps it so it can compare
        // identity later.
        val ad = Application.mInterstitialAd
        assertNotNull(ad)
        pick(main, list, "United States")
        grantVpnConsent(main)
        // Compares by reference: the interstitial shown before connecting has been replaced by
        // another object.
        assertTrue(Application.mInterstitialAd !== ad)
        assertEquals(BaseService.State.Connected, main.fragment().getState())
        assertTrue(Application.isStart)
    }

    @Test
    fun paidServerSendsFreeUserToTheChooser() {
        logIn("free@vpn.example", "free-pass-1")
        val main = openMain()
        // Japan is a paid server, so a free user's pick opens the chooser instead of connecting.
        pick(main, openServerList(main), "Japan")
        chooser(main).dismiss()
        idle()
        // Tapping connect after dismissing the chooser opens it again; nothing starts.
        tapConnect(main)
        chooser(main)
        assertFalse(Application.isStart || main.fragment().getState().canStop)
    }

    @Test
    fun chooserRewardedAdConnectsWithProTime() {
        logIn("free@vpn.example", "free-pass-1")
        val main = openMain()
        pick(main, openServerList(main), "Japan")
        // The first option watches a rewarded ad, which sets adsProAllowed and closes the chooser.
        chooser(main).dialog!!.findViewById<View>(R.id.chose_connected_types_txt_1).performClick()
        idle()
        assertTrue(Application.adsProAllowed)
        assertTrue(main.get().supportFragmentManager.fragments.none { it is ChoseConnectedTypesDialog })
        // The ad's full screen covered the main screen, which comes back when it closes.
        main.pause().resume()
        grantVpnConsent(main)
        assertEquals(BaseService.State.Connected, main.fragment().getState())
        // The pro banner text starts with pro_connected_msg; the rest of it is not checked.
        assertTrue(main.text(R.id.pro_time_message_top_text).startsWith(app.getString(R.string.pro_connected_msg)))
    }

    @Test
    fun chooserFreeTrialGrantsNothingAndGetProOpensTheStore() {
        logIn("free@vpn.example", "free-pass-1")
        val main = openMain()
        pick(main, openServerList(main), "Japan")
        val chooser = chooser(main)
        // The free-trial option grants nothing and leaves the chooser open.
        chooser.dialog!!.findViewById<View>(R.id.chose_connected_types_txt_3).performClick()
        idle(3)
        assertEquals(0, Application.subsDetails)
        assertTrue(chooser.isAdded)
        // Get Pro starts StoreActivity and closes the chooser once the looper runs.
        chooser.dialog!!.findViewById<View>(R.id.chose_connected_types_txt_2).performClick()
        nextStarted(main.get(), StoreActivity::class.java)
        idle()
        assertFalse(chooser.isAdded)
    }

    /**
     * Idles first so that a pending dialog transaction is committed; single() throws if there is
     * no chooser or more than one.
     */
    private fun chooser(main: ActivityController<ConnectActivity>): ChoseConnectedTypesDialog {
        idle()
        return main.get().supportFragmentManager.fragments.filterIsInstance<ChoseConnectedTypesDialog>().single()
    }
}
