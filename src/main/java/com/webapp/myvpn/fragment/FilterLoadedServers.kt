package com.webapp.myvpn.fragment

/**
 * Applies the current protocol filter once servers have been loaded.
 */
internal fun ServerFragment.filterLoadedServers() {
    // With no loaded items, filtering is skipped.
    if (items.isNotEmpty()) {
        filterData(currentAppStatus)
    }
}
