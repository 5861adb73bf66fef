/*
 * Wraps the "Wireguard" and "Shadowsocks" protocols behind three calls, keyed by that exact
 * string. appIsConnected asks the running backend whether a tunnel is up, and on success it sets
 * global flags in Application and Data and saves a value under "city" in the "connection_data"
 * preferences. stopVpn turns the tunnel off and resets those flags, the BroadcastService time
 * limits and the stored Premium value. updateTraffic copies WireGuard byte totals into
 * BroadcastService. A protocol string that matches neither protocol makes appIsConnected return
 * false, yet stopVpn still resets all state.
 */
package com.webapp.myvpn

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.content.Intent

import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.model.ObservableTunnel
import com.webapp.myvpn.util.applicationScope
import com.wireguard.android.backend.Tunnel

import java.io.IOException

import kotlin.enums.EnumEntries
import kotlin.enums.enumEntries

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import timber.log.Timber

class ProtocolsMenger {


    /**
     * For WireGuard, the app counts as connected when the backend's running tunnel names contain
     * the last used tunnel's name, and that name is stored as the city. If there is no last used
     * tunnel, contains(null) is false and the result is false. For Shadowsocks, connected means
     * the service state's canStop is true, and the stored value is the state enum's name.
     */
    suspend fun appIsConnected(currentProtocol: String,
                               shadowsocksConnection: ShadowsocksConnection? = null,
                               context: Context): Boolean{

        var connected = false
        var appCity = ""

        when (currentProtocol) {

            "Wireguard" -> {

                appCity = if (Application.getBackend().runningTunnelNames
                        .contains(Application.tunnelManager.lastUsedTunnel?.name)){
                    connected = true
                    Application.tunnelManager.lastUsedTunnel?.name!!
                } else{
                        ""
                    }
            }

            "Shadowsocks" -> {
                // A connection built fresh for this check is not bound yet: it is bound to the
                // service first, so its state is the running service's, then let go again.
                val bound = shadowsocksConnection?.service == null && shadowsocksConnection?.let { bind(it, context) } == true
                // If the service is still null, for example because binding failed, the !! throws
                // a NullPointerException. It is caught below, so connected stays false and appCity
                // stays empty.
                try {
                    if (shadowsocksConnection != null) {
                        // The service reports its state as an Int, which is turned back into the
                        // enum by using it as an index into the entries list.
                        appCity = if (EntriesMappings.entries[shadowsocksConnection.service!!.state].canStop){
                            connected = true
                            EntriesMappings.entries[shadowsocksConnection.service!!.state].name
                        } else{
                            ""
                        }

                    }
                } catch (e: NullPointerException) {
                }
                // Only a binding made inside this call is released, so a connection the caller had
                // already bound stays connected.
                if (bound) shadowsocksConnection?.disconnect(context)
            }
        }
            if (connected){
                Data.isConnectionDetails = true
                Data.isAppDetails = true
                Application.abortConnection = false
                Application.isStart = true
                Application.connection_status = 2
                Application.accepted = true
                Application.hasFile = true
                // apply() writes asynchronously, so a read right after this returns may not yet
                // see the new city.
                val keyPrefs = context.getSharedPreferences(
                    "connection_data", Context.MODE_PRIVATE)
                val editor = keyPrefs.edit()
                editor.putString("city", appCity)
                editor.apply()
            }

        return connected
    }



    /**
     * Binds the connection and waits until the service is connected to it.
     */
    private suspend fun bind(connection: ShadowsocksConnection, context: Context): Boolean =
        suspendCancellableCoroutine { bound ->
            connection.connect(context, object : ShadowsocksConnection.Callback {
                override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) = Unit
                override fun trafficUpdated(profileId: Long, stats: TrafficStats) = Unit
                override fun onServiceConnected(service: IShadowsocksService) {
                    // The isActive check stops the continuation from being resumed twice, for
                    // example when the service reconnects after cancellation. A bind that never
                    // connects stays suspended until its caller is cancelled.
                    if (bound.isActive) bound.resume(true)
                }
                override fun onBinderDied() = Unit
            })
        }

    object EntriesMappings {


        /**
         * enumEntries lists the constants in declaration order, so the list index of each entry
         * equals its ordinal.
         */
        val entries: EnumEntries<BaseService.State> = enumEntries<BaseService.State>()
    }


    fun stopVpn(context: Context, currentProtocol: String){
        // The work runs on applicationScope, so stopVpn returns at once and callers cannot wait
        // for the tunnel to be down.
        applicationScope.launch {
            try {


                if (currentProtocol == "Wireguard"){
                    val tunnelManager = Application.tunnelManager
                    tunnelManager.lastUsedTunnel?.setStateAsync(Tunnel.State.of(false))
                }else{
                    if (currentProtocol == "Shadowsocks"){
                        Core.stopService()
                    }
                }
                // This reset runs for any protocol string, but only if the stop call above did not
                // throw.
                Application.connection_status = 0
                Application.isStart = false
                Application.called = false
                BroadcastService.proTimeLimit = 0
                BroadcastService.freeTimeLimit = 0
                Application.isAppConnected = false


                val keyPrefs = context.getSharedPreferences("Premiums_value",
                    Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = keyPrefs.edit()
                editor.putInt("Premium", 0)
                editor.apply()


                // BroadcastService is stopped last, so a failure here is only printed and leaves
                // the earlier resets in place.
                try {
                    val broadcastIntent = Intent(context, BroadcastService::class.java)
                    context.stopService(broadcastIntent)

                }
                catch(e: IllegalStateException) {
                    e.printStackTrace()
                }
                catch(e: RuntimeException) {
                    e.printStackTrace()
                }
            }
            catch (ex: Exception){
                // Any other exception is logged with the device id and the "MA33" prefix and is
                // not rethrown. Steps after the throw are skipped, so a failing stop leaves the
                // connection flags unchanged.
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id)
                bundle.putString("exception", "MA33" + ex)
                val TAG = "app_param_error"
                Timber.tag(TAG).d(bundle.toString())
            }
        }



    }

    /**
     * Only WireGuard is read; the Shadowsocks branch leaves the counters as they are. If the
     * statistics are null, the previous diffIn and diffOut values stay in place.
     */
    suspend fun updateTraffic(currentProtocol: String, profileID: Long = 0L) {

        try {
            when (currentProtocol) {

                "Wireguard" -> {
                    // Without a last used tunnel this return leaves the whole function, and
                    // nothing is updated.
                    val tunnel: ObservableTunnel = Application.tunnelManager.lastUsedTunnel ?: return
                    val stats: com.wireguard.android.backend.Statistics? =
                            tunnel.let { Application.tunnelManager.getTunnelStatistics(it) }
                    if (stats != null){

                        BroadcastService.diffIn = stats.totalRx()
                        BroadcastService.diffOut = stats.totalTx()
                    }

                }

                "Shadowsocks" -> {
                }

            }
        } catch (ex: NullPointerException){
            ex.printStackTrace()
        } catch (ex: IOException){
            ex.printStackTrace()
        }

    }


}
