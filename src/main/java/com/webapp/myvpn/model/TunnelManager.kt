package com.webapp.myvpn.model

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.webapp.myvpn.configStore.ConfigStore
import com.webapp.myvpn.util.applicationScope
import com.wireguard.android.backend.Statistics
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the list of tunnels read from the config store, and carries out what is asked of them:
 * create, delete, load and save configurations, change state and read statistics through the
 * backend. The tunnel that was last brought up is remembered across launches, as is the set of
 * tunnels that were up, so restoreState can bring them up again.
 */
class TunnelManager(private val configStore: ConfigStore) {
    private val tunnels = CompletableDeferred<TunnelList>()
    private val context = Application.get().applicationContext

    var lastUsedTunnel: ObservableTunnel? = null
        private set(value) {
            if (value == field) return
            field = value
            applicationScope.launch {
                Application.getPreferencesDataStore().edit {
                    if (value == null) it.remove(LAST_USED_TUNNEL)
                    else it[LAST_USED_TUNNEL] = value.name
                }
            }
        }

    /**
     * Reads the stored tunnels. Their states are taken from the backend once it is ready; until
     * then every tunnel counts as down.
     */
    fun onCreate() {
        applicationScope.launch {
            try {
                val names = withContext(Dispatchers.IO) { configStore.enumerate() }
                val list = TunnelList()
                for (name in names)
                    list.insertSorted(ObservableTunnel(this@TunnelManager, name, null, Tunnel.State.DOWN))
                val lastUsedName = Application.getPreferencesDataStore().data.first()[LAST_USED_TUNNEL]
                if (lastUsedName != null)
                    lastUsedTunnel = list[lastUsedName]
                tunnels.complete(list)
            } catch (e: Throwable) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
        applicationScope.launch {
            try {
                val running = withContext(Dispatchers.IO) { Application.getBackend().runningTunnelNames }
                for (tunnel in getTunnels())
                    tunnel.onStateChanged(if (tunnel.name in running) Tunnel.State.UP else Tunnel.State.DOWN)
            } catch (e: Throwable) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
    }

    suspend fun getTunnels(): TunnelList = tunnels.await()

    suspend fun create(name: String, config: Config): ObservableTunnel {
        if (Tunnel.isNameInvalid(name))
            throw IllegalArgumentException(context.getString(R.string.tunnel_error_invalid_name))
        val list = getTunnels()
        if (list.containsName(name))
            throw IllegalArgumentException(context.getString(R.string.tunnel_error_already_exists, name))
        val newConfig = withContext(Dispatchers.IO) { configStore.create(name, config) }
        val tunnel = ObservableTunnel(this, name, newConfig, Tunnel.State.DOWN)
        list.insertSorted(tunnel)
        return tunnel
    }

    /**
     * Brings the tunnel down first if it is up, then removes its configuration and the tunnel.
     */
    suspend fun delete(tunnel: ObservableTunnel) {
        if (tunnel.state == Tunnel.State.UP)
            setTunnelState(tunnel, Tunnel.State.DOWN)
        withContext(Dispatchers.IO) { configStore.delete(tunnel.name) }
        getTunnels().remove(tunnel)
        if (tunnel == lastUsedTunnel)
            lastUsedTunnel = null
        saveState()
    }

    suspend fun getTunnelConfig(tunnel: ObservableTunnel): Config {
        val config = withContext(Dispatchers.IO) { configStore.load(tunnel.name) }
        return tunnel.onConfigChanged(config)!!
    }

    /**
     * Stores the new configuration; a tunnel that is up gets it applied by the backend at once.
     */
    suspend fun setTunnelConfig(tunnel: ObservableTunnel, config: Config): Config {
        val saved = withContext(Dispatchers.IO) {
            if (tunnel.state == Tunnel.State.UP)
                Application.getBackend().setState(tunnel, Tunnel.State.UP, config)
            configStore.save(tunnel.name, config)
        }
        return tunnel.onConfigChanged(saved)!!
    }

    /**
     * Asks the backend for the new state, with the tunnel's configuration (loaded first if
     * needed). A tunnel that comes up becomes the last used tunnel.
     */
    suspend fun setTunnelState(tunnel: ObservableTunnel, state: Tunnel.State): Tunnel.State {
        val config = tunnel.getConfigAsync()
        val newState = withContext(Dispatchers.IO) { Application.getBackend().setState(tunnel, state, config) }
        if (newState == Tunnel.State.UP)
            lastUsedTunnel = tunnel
        tunnel.onStateChanged(newState)
        saveState()
        return newState
    }

    suspend fun getTunnelStatistics(tunnel: ObservableTunnel): Statistics {
        return withContext(Dispatchers.IO) { Application.getBackend().getStatistics(tunnel) }
    }

    /**
     * Brings up the tunnels that were up when the state was last saved. Unless forced, nothing
     * is done while the backend already runs a tunnel.
     */
    suspend fun restoreState(force: Boolean) {
        val previouslyRunning = Application.getPreferencesDataStore().data.first()[RUNNING_TUNNELS]
        if (previouslyRunning.isNullOrEmpty()) return
        if (!force && withContext(Dispatchers.IO) { Application.getBackend().runningTunnelNames }.isNotEmpty())
            return
        for (tunnel in getTunnels().filter { it.name in previouslyRunning }) {
            try {
                setTunnelState(tunnel, Tunnel.State.UP)
            } catch (e: Throwable) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
    }

    private suspend fun saveState() {
        val running = getTunnels().filter { it.state == Tunnel.State.UP }.map { it.name }.toSet()
        Application.getPreferencesDataStore().edit { it[RUNNING_TUNNELS] = running }
    }

    companion object {
        private const val TAG = "WireGuard/TunnelManager"
        private val LAST_USED_TUNNEL = stringPreferencesKey("last_used_tunnel")
        private val RUNNING_TUNNELS = stringSetPreferencesKey("enabled_configs")
    }
}
