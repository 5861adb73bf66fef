// Stand-in for the shadowsocks core library (com.github.shadowsocks.aidl, not served): the app's binding to the
// VPN service. Binding is in-process (bg.BaseService); callbacks arrive on the main looper. Traffic is reported
// at most once per bandwidth timeout, and not at all while the timeout is 0.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService

/** listenForDeath asks for onBinderDied; the in-process service cannot die, so it never comes. */
class ShadowsocksConnection(@Suppress("UNUSED_PARAMETER") listenForDeath: Boolean = false) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun onServiceConnected(service: IShadowsocksService)
        fun onBinderDied()
    }

    @Volatile
    var service: IShadowsocksService? = null
        private set
    @Volatile
    private var callback: Callback? = null
    private var bandwidthTimeout = 0L
    private var pendingTraffic: Pair<Long, TrafficStats>? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        val service = BaseService.bind(this)
        this.service = service
        onMain { if (this.callback === callback) callback.onServiceConnected(service) }
    }

    fun disconnect(context: Context) {
        BaseService.unbind(this)
        service = null
        callback = null
    }

    fun setBandwidthTimeout(timeout: Long) {
        bandwidthTimeout = timeout
    }

    internal fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        onMain { callback?.stateChanged(state, profileName, msg) }

    /** Called on the main looper with the running totals. */
    internal fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        if (bandwidthTimeout <= 0) return
        val scheduled = pendingTraffic != null
        pendingTraffic = profileId to stats
        if (scheduled) return
        Handler(Looper.getMainLooper()).postDelayed({
            val (id, latest) = pendingTraffic ?: return@postDelayed
            pendingTraffic = null
            callback?.trafficUpdated(id, latest)
        }, bandwidthTimeout)
    }

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
