package com.webapp.myvpn.fragment.helpers

/**
 * Settings of the speed test.
 */
class SettingsHelper {
    companion object {
        /** Server type asked of the speed-test server list: the public servers. */
        const val servers_PUBLIC = "public"
    }
}
