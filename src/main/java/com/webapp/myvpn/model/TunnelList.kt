package com.webapp.myvpn.model

/**
 * The tunnels, kept sorted by name; reachable by position and by name.
 */
class TunnelList : ArrayList<ObservableTunnel>() {

    operator fun get(name: String?): ObservableTunnel? = firstOrNull { it.name == name }

    fun containsName(name: String): Boolean = get(name) != null

    internal fun insertSorted(tunnel: ObservableTunnel) {
        val index = indexOfFirst { it.name.compareTo(tunnel.name, ignoreCase = true) > 0 }
        if (index < 0) add(tunnel) else add(index, tunnel)
    }
}
