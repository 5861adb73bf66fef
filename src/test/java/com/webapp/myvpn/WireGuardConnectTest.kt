package com.webapp.myvpn

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.fragment.ConnectFragment
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.server.ApiServer
import com.webapp.myvpn.util.QuantityFormatter
import com.webapp.myvpn.util.TunnelImporter
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WireGuardConnectTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app's statics outlive a test: a fresh start-up before, and for the tests after. */
    @Before
    @After
    fun freshSession() {
        Data.isAppDetails = false
        Data.isConnectionDetails = false
        Application.accepted = false
        Application.isStart = false
        Application.isAppConnected = false
        Application.adsProAllowed = false
        Application.isSelectedServer = false
    }

    @Test
    fun connectButtonBringsTheTunnelUpShowsItsStatisticsAndDisconnects() {
        ApiServer.start()
        val jwt = JSONObject(call(app.getString(R.string.app_api_url) + "login", "username=free%40vpn.example&password=free-pass-1")).getString("JWT")
        UserSessionManager(app).apply {
            createUserLoginSession(jwt, "1", "free@vpn.example", "", "", "1", false, "Free", "12", false)
            changeAppProtocol("Wireguard")
        }
        val controller = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        val connection = app.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        waitUntil { Application.accepted && connection.getString("city", null) != null }

        // The server picked earlier: Frankfurt's config from the server, imported as the app imports it, and stored as the choice.
        val url = JSONObject(call(Application.userDataDownload, "server=Frankfurt&protocolType=Wireguard", jwt)).getString("url")
        val zip = File(app.cacheDir, "picked.zip").apply { writeBytes(URL(url).readBytes()) }
        runBlocking { TunnelImporter.importTunnel(app.contentResolver, Uri.fromFile(zip)) {} }
        val servers = ApiServer.data.getJSONArray("servers")
        val server = (0 until servers.length()).map { servers.getJSONObject(it) }.first { it.getString("city") == "Frankfurt" }
        connection.edit().apply { for (key in server.keys()) putString(if (key == "file") "file_id" else key, server.getString(key)) }.apply()
        controller.pause().resume()

        // The user has allowed the VPN before; the system creates GoBackend's service (stubs/robolectric).
        ShadowVpnService.setPrepareResult(null)
        val main = controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as ConnectFragment
        main.btn_connection!!.performClick()
        waitUntil { Application.tunnelManager.lastUsedTunnel?.state == Tunnel.State.UP }
        val tunnel = Application.tunnelManager.lastUsedTunnel!!
        assertEquals("Frankfurt", tunnel.name)

        // The host starts the session service the app asked for; its ticks carry the tunnel's statistics to the screen.
        var session: Intent? = null
        waitUntil { session = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == BroadcastService::class.java.name }; session != null }
        Robolectric.buildService(BroadcastService::class.java, session).create().startCommand(0, 1)
        waitUntil { TimerReceiver.rx > 0 && main.tv_data_text_r!!.isShown && main.tv_data_text_r!!.text == QuantityFormatter.formatBytes(TimerReceiver.rx) }
        assertEquals(2, Application.connection_status)
        assertEquals(QuantityFormatter.formatBytes(TimerReceiver.tx), main.tv_data_text_s!!.text)

        main.btn_connection!!.performClick()
        waitUntil { tunnel.state == Tunnel.State.DOWN }
        assertTrue(runBlocking { Application.getBackend().runningTunnelNames }.isEmpty())
    }

    /** A form POST (with the session's bearer token when given) as the app's Volley requests make it; the answer's text. */
    private fun call(url: String, form: String, jwt: String? = null): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        jwt?.let { connection.setRequestProperty("X-Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
