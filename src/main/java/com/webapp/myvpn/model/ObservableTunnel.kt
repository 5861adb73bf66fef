package com.webapp.myvpn.model

import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config

/**
 * A tunnel known to the TunnelManager: its name, its last known state and, once loaded, its
 * configuration. The async calls go through the manager, which talks to the backend and the
 * config store.
 */
class ObservableTunnel internal constructor(
    private val manager: TunnelManager,
    private val tunnelName: String,
    private var tunnelConfig: Config?,
    state: Tunnel.State
) : Tunnel {

    override fun getName(): String = tunnelName

    var state: Tunnel.State = state
        private set

    /**
     * Called by the backend when the tunnel changes state on its own (for example when the VPN
     * permission is revoked).
     */
    override fun onStateChange(newState: Tunnel.State) {
        onStateChanged(newState)
    }

    internal fun onStateChanged(state: Tunnel.State): Tunnel.State {
        this.state = state
        return state
    }

    suspend fun setStateAsync(state: Tunnel.State): Tunnel.State {
        return if (state != this.state) manager.setTunnelState(this, state) else this.state
    }

    /**
     * The configuration if it has been loaded, else null.
     */
    fun getConfig(): Config? = tunnelConfig

    suspend fun getConfigAsync(): Config = tunnelConfig ?: manager.getTunnelConfig(this)

    internal fun onConfigChanged(config: Config?): Config? {
        tunnelConfig = config
        return config
    }

    suspend fun setConfigAsync(config: Config): Config {
        return if (config != tunnelConfig) manager.setTunnelConfig(this, config) else config
    }

    suspend fun deleteAsync() = manager.delete(this)
}
