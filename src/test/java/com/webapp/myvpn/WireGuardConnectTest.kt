package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.connectedSession
import com.webapp.myvpn.ConnectSteps.endProcess
import com.webapp.myvpn.ConnectSteps.fragment
import com.webapp.myvpn.ConnectSteps.freshProcess
import com.webapp.myvpn.ConnectSteps.tapConnect
import com.webapp.myvpn.util.QuantityFormatter
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WireGuardConnectTest {
    @Before
    fun start() = freshProcess()

    @After
    fun end() = endProcess()

    @Test
    fun pickedWireguardServerComesUpShowsItsStatisticsAndDisconnects() {
        // A paying user on WireGuard picks Frankfurt and taps connect; the backend is GoBackend on the stand-in device.
        UserSessionManager(ConnectSteps.app).changeAppProtocol("Wireguard")
        val (main, _) = connectedSession("pro@vpn.example", "pro-pass-2", "Germany")
        waitUntil { Application.tunnelManager.lastUsedTunnel?.state == Tunnel.State.UP }
        val tunnel = Application.tunnelManager.lastUsedTunnel!!
        assertEquals("Frankfurt", tunnel.name)
        // The consent asked on the way: one connect, one session service started, one connection counted.
        assertTrue(generateSequence { shadowOf(ConnectSteps.app as android.app.Application).nextStartedService }
            .none { it.component?.className == BroadcastService::class.java.name })
        assertEquals(1, ConnectSteps.connectionsToday())

        // The session service's ticks carry the tunnel's statistics to the screen.
        val shown = main.fragment().tv_data_text_r!!
        waitUntil { TimerReceiver.rx > 0 && shown.text == QuantityFormatter.formatBytes(TimerReceiver.rx) }
        assertEquals(2, Application.connection_status)
        assertEquals(QuantityFormatter.formatBytes(TimerReceiver.tx), main.fragment().tv_data_text_s!!.text)

        tapConnect(main)
        waitUntil { tunnel.state == Tunnel.State.DOWN }
        assertTrue(runBlocking { Application.getBackend().runningTunnelNames }.isEmpty())
    }
}
