// Stand-in for the shadowsocks core library (com.github.shadowsocks.bg, not served): the VPN service, here an
// in-process object instead of an Android Service. It goes Connecting then Connected with the selected profile,
// Stopping then Stopped when stopped, counts the bytes it is told of, and reports state and traffic to the bound
// ShadowsocksConnections. All state changes run on the main looper. Nothing is tunnelled.
package com.github.shadowsocks.bg

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.database.Profile

object BaseService {
    /** Declaration order is the order of the numbers the service reports (IShadowsocksService.state). */
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }

    private const val NOTIFICATION_ID = 1

    @Volatile
    private var state = State.Idle
    private var profile: Profile? = null
    private var txTotal = 0L
    private var rxTotal = 0L
    private val connections = LinkedHashSet<ShadowsocksConnection>()

    private val binder = object : IShadowsocksService {
        override val state get() = this@BaseService.state.ordinal
    }

    internal fun bind(connection: ShadowsocksConnection): IShadowsocksService {
        synchronized(connections) { connections += connection }
        return binder
    }

    internal fun unbind(connection: ShadowsocksConnection) {
        synchronized(connections) { connections -= connection }
    }

    internal fun start(profile: Profile?) = onMain {
        if (state.canStop) return@onMain
        if (profile == null) {
            changeState(State.Stopped, null, "No profile selected")
            return@onMain
        }
        this.profile = profile
        txTotal = 0
        rxTotal = 0
        changeState(State.Connecting, profile.name)
        onMain { if (state == State.Connecting && this.profile === profile) changeState(State.Connected, profile.name) }
    }

    internal fun stop() = onMain {
        if (!state.canStop) return@onMain
        val name = profile?.name
        changeState(State.Stopping, name)
        onMain {
            profile = null
            changeState(State.Stopped, name)
        }
    }

    /** Counts bytes sent (tx) and received (rx) through the running service. */
    fun countTraffic(tx: Long, rx: Long) = onMain {
        val running = profile
        if (state != State.Connected || running == null) return@onMain
        txTotal += tx
        rxTotal += rx
        val stats = TrafficStats(txTotal, rxTotal)
        forEachConnection { it.trafficUpdated(running.id, stats) }
    }

    private fun changeState(state: State, profileName: String?, msg: String? = null) {
        this.state = state
        forEachConnection { it.stateChanged(state, profileName, msg) }
        notifyUser(state, profileName)
    }

    /** While connected, the service shows a notification that opens Core's configure activity. */
    private fun notifyUser(state: State, profileName: String?) {
        if (!Core.isInitialized()) return
        val app = Core.app
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (state != State.Connected) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        val open = PendingIntent.getActivity(app, 0, Intent(app, Core.configureClass.java),
            PendingIntent.FLAG_IMMUTABLE)
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(app, Core.CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(profileName ?: "VPN")
            .setContentText(state.name)
            .setContentIntent(open)
            .setOngoing(true)
            .build())
    }

    private fun forEachConnection(action: (ShadowsocksConnection) -> Unit) =
        synchronized(connections) { connections.toList() }.forEach(action)

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
