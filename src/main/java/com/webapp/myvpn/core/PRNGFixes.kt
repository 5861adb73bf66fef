package com.webapp.myvpn.core

/**
 * Guard against the weak SecureRandom seeding of Android 4.1 to 4.3 (API 16 to 18).
 */
object PRNGFixes {
    /**
     * The app needs API 24 or later (the WireGuard tunnel library's minimum), where the platform
     * PRNG is sound, so there is nothing to install.
     */
    @JvmStatic
    fun apply() = Unit
}
