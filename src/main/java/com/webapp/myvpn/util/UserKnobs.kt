/*
 * Each getter builds a new flow from the data store's data, so a collector gets the stored value
 * first and then a value after every edit of the store, including edits to other keys.
 */
package com.webapp.myvpn.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.webapp.myvpn.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * User settings read from the application's preferences data store. Both are off unless set.
 */
object UserKnobs {
    /**
     * The key names are the names stored on disk; changing one reads an unset key, which gives
     * false.
     */
    private val ENABLE_KERNEL_MODULE = booleanPreferencesKey("enable_kernel_module")
    val enableKernelModule: Flow<Boolean>
        get() = Application.getPreferencesDataStore().data.map {
            it[ENABLE_KERNEL_MODULE] ?: false
        }

    private val MULTIPLE_TUNNELS = booleanPreferencesKey("multiple_tunnels")
    val multipleTunnels: Flow<Boolean>
        get() = Application.getPreferencesDataStore().data.map {
            it[MULTIPLE_TUNNELS] ?: false
        }
}
