package com.webapp.myvpn.util

import com.webapp.myvpn.Application
import com.webapp.myvpn.R

/**
 * Formats byte counts with binary units: below 1024 as whole bytes, above that in KiB, MiB,
 * GiB or TiB with two decimals.
 */
object QuantityFormatter {
    fun formatBytes(bytes: Long): String {
        val context = Application.get().applicationContext
        return when {
            bytes < 1024 -> context.getString(R.string.transfer_bytes, bytes)
            bytes < 1024 * 1024 -> context.getString(R.string.transfer_kibibytes, bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> context.getString(R.string.transfer_mibibytes, bytes / (1024.0 * 1024.0))
            bytes < 1024L * 1024 * 1024 * 1024 -> context.getString(R.string.transfer_gibibytes, bytes / (1024.0 * 1024.0 * 1024.0))
            else -> context.getString(R.string.transfer_tibibytes, bytes / (1024.0 * 1024.0 * 1024.0 * 1024.0))
        }
    }
}
