/*
 * Robolectric tests of the server list: rows for each protocol tab, refresh, picking Shadowsocks
 * and WireGuard servers, a download that cannot be imported, an inactive server and a pick while
 * logged out. Each test starts with freshProcess and ends with endProcess, and screens are driven
 * through the ConnectSteps helpers: openMain, openServerList (which returns a controller, hence
 * the .get() calls), rows keyed by country name, and pick. A pick is checked where its effects
 * land: the imported profile or tunnel file, the connection_data preferences and the country shown
 * on the main screen. The refresh test appends a server to ApiServer.data and removes it again in
 * finally.
 */
package com.webapp.myvpn

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.shadowsocks.database.ProfileManager
import com.webapp.myvpn.ConnectSteps.completeDownload
import com.webapp.myvpn.ConnectSteps.app
import com.webapp.myvpn.ConnectSteps.endProcess
import com.webapp.myvpn.ConnectSteps.freshProcess
import com.webapp.myvpn.ConnectSteps.idle
import com.webapp.myvpn.ConnectSteps.logIn
import com.webapp.myvpn.ConnectSteps.nextStarted
import com.webapp.myvpn.ConnectSteps.openMain
import com.webapp.myvpn.ConnectSteps.openServerList
import com.webapp.myvpn.ConnectSteps.pick
import com.webapp.myvpn.ConnectSteps.rows
import com.webapp.myvpn.ConnectSteps.text
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.server.ApiServer
import com.wireguard.config.Config
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    @Before
    fun start() = freshProcess()

    @After
    fun end() = endProcess()

    @Test
    fun listShowsTheServersOfTheProtocolAndSwitchesTabs() {
        logIn("pro@vpn.example", "pro-pass-2")
        // The list opens on the Shadowsocks tab.
        val list = openServerList(openMain()).get()
        val shadowsocks = rows(list)
        assertEquals(setOf("United States", "Japan", "Canada"), shadowsocks.keys)
        val us = shadowsocks.getValue("United States")
        // The pro label's text tells free rows from pro rows: United States is free and Japan is
        // pro.
        assertEquals(app.getString(R.string.free_txt), us.findViewById<TextView>(R.id.pro).text.toString())
        assertEquals(app.getString(R.string.pro_txt), shadowsocks.getValue("Japan").findViewById<TextView>(R.id.pro).text.toString())
        // createdFromResId names the drawable resource the view was given, which is how signal and
        // flag images are told apart.
        assertEquals(R.drawable.ic_signal_normal, shadowOf(us.findViewById<View>(R.id.iv_signal_strength).background).createdFromResId)
        assertEquals(R.drawable.unitedstates, shadowOf(us.findViewById<ImageView>(R.id.iv_flag).drawable).createdFromResId)

        // Switching tabs replaces the rows, so rows(list) is read again afterwards.
        list.findViewById<View>(R.id.wireguard_protocols).performClick()
        assertEquals(setOf("Germany", "France", "Singapore"), rows(list).keys)
        // Singapore shows no signal; the same server opens the out-of-service dialog in
        // inactiveServerShowsOutOfService.
        assertEquals(R.drawable.no_signal, shadowOf(rows(list).getValue("Singapore").findViewById<View>(R.id.iv_signal_strength).background).createdFromResId)
        // The chosen tab is stored in the session as app_protocol.
        assertEquals("Wireguard", UserSessionManager(app).userDetails["app_protocol"])
    }

    @Test
    fun refreshAsksTheServerForTheListAgain() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        val list = openServerList(main)
        // The string round-trip copies the second server, so the new id, city, country and image
        // don't change the original entry.
        val oslo = JSONObject(ApiServer.data.getJSONArray("servers").getJSONObject(1).toString())
            .put("id", "7").put("city", "Oslo").put("country", "Norway").put("image", "norway")
        ApiServer.data.getJSONArray("servers").put(oslo)
        try {
            // The refresh row asks the server again, which now holds Oslo.
            list.get().findViewById<View>(R.id.ll_refresh_list).performClick()
            // Progress shows at once, before the server has answered.
            assertEquals(View.VISIBLE, list.get().findViewById<View>(R.id.progress_list).visibility)
            // The refresh logo coming back marks the end of the reload, and the progress must be
            // gone by then.
            waitUntil { list.get().findViewById<View>(R.id.refresh_logo).visibility == View.VISIBLE }
            assertEquals(View.GONE, list.get().findViewById<View>(R.id.progress_list).visibility)
            // Lets the adapter draw the new rows before they are read.
            idle()
            assertTrue("Norway" in rows(list.get()))
        } finally {
            // Index 6 is where the put above lands when the list holds six servers, as the two
            // tabs' three rows each suggest, so later tests see the original list.
            ApiServer.data.getJSONArray("servers").remove(6)
        }
    }

    @Test
    fun openingTheListShowsAFreeUserAnInterstitialFirst() {
        logIn("free@vpn.example", "free-pass-1")
        val main = openMain()
        // The interstitial preloaded on the main screen for a free user.
        val ad = Application.mInterstitialAd
        assertNotNull(ad)
        openServerList(main)
        // A different object afterwards shows the first was shown and dropped; a replacement may
        // already be loaded.
        assertTrue(Application.mInterstitialAd !== ad)
    }

    @Test
    fun pickingAShadowsocksServerImportsItsProfile() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        pick(main, openServerList(main), "United States")
        // The United States row imports a profile named NewYork; single fails on none or on
        // duplicates.
        val profile = ProfileManager.getActiveProfiles()!!.single { it.name == "NewYork" }
        assertEquals("198.51.100.12", profile.host)
        val chosen = app.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        assertEquals("NewYork", chosen.getString("city", null))
        assertEquals("4", chosen.getString("server_sec", null))
        // The main screen shows the picked server's country.
        assertEquals("United States", main.text(R.id.city))
    }

    @Test
    fun pickingAWireguardServerImportsItsTunnel() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        val list = openServerList(main)
        list.get().findViewById<View>(R.id.wireguard_protocols).performClick()
        pick(main, list, "Germany")
        var names = emptyList<String>()
        // The tunnel list is read in the app's coroutine scope; names stays empty until the
        // coroutine finishes.
        Application.getCoroutineScope().launch { names = Application.getTunnelManager().getTunnels().map { it.name } }
        waitUntil { names.isNotEmpty() }
        assertEquals(listOf("Frankfurt"), names)
        // The imported tunnel is stored as Frankfurt.conf in filesDir and parsed back with
        // WireGuard's Config.
        val config = File(app.filesDir, "Frankfurt.conf").inputStream().use { Config.parse(it) }
        assertEquals("198.51.100.11:51820", config.peers.single().endpoint.get().toString())
        val chosen = app.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        assertEquals("Frankfurt", chosen.getString("city", null))
        assertEquals("Germany", main.text(R.id.city))
    }

    @Test
    fun aDownloadThatCannotBeImportedChoosesNoServer() {
        logIn("pro@vpn.example", "pro-pass-2")
        val main = openMain()
        val chosen = app.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        // Runs once per protocol: Shadowsocks with United States, then WireGuard with Germany.
        for ((wireguard, country) in listOf(false to "United States", true to "Germany")) {
            // A snapshot of every saved choice, compared after the failed import.
            val before = chosen.all
            val list = openServerList(main)
            if (wireguard) list.get().findViewById<View>(R.id.wireguard_protocols).performClick()
            rows(list.get()).getValue(country).performClick()
            // The system's download ends with a file cut short, which holds no profile.
            completeDownload("PK".toByteArray())
            // The list closes even when the import fails.
            waitUntil { list.get().isFinishing }
            // Neither a chosen server nor a downloaded file is recorded.
            assertFalse(Application.isSelectedServer || Application.hasFile)
            // Equal maps mean no key was added, changed or removed.
            assertEquals(before, chosen.all)
            // The list is torn down and the main screen resumed by hand, so the second pass opens
            // a new list from the same main screen.
            list.pause().stop().destroy()
            main.resume()
            idle()
        }
    }

    @Test
    fun inactiveServerShowsOutOfService() {
        logIn("pro@vpn.example", "pro-pass-2")
        val list = openServerList(openMain()).get()
        list.findViewById<View>(R.id.wireguard_protocols).performClick()
        rows(list).getValue("Singapore").performClick()
        // The latest dialog Robolectric saw is the out-of-service notice.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.server_un_avilble_model_title),
            dialog.findViewById<TextView>(R.id.out_of_service_text_title).text.toString())
        dialog.findViewById<View>(R.id.close_btn).performClick()
        assertTrue(!dialog.isShowing)
        // After delayed work has had time to run, no download has been queued for the inactive
        // server.
        idle(5)
        assertEquals(0, shadowOf(app.getSystemService(android.app.DownloadManager::class.java)).requestCount)
    }

    @Test
    fun pickingLoggedOutAsksToLogIn() {
        val list = openServerList(openMain()).get()
        // No logIn ran after freshProcess, so the user is logged out.
        rows(list).getValue("United States").performClick()
        nextStarted(list, LoginActivity::class.java)
        assertEquals(app.getString(R.string.please_login_text), ShadowToast.getTextOfLatestToast())
    }
}
