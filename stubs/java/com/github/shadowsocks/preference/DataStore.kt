// Stand-in for the shadowsocks core library (com.github.shadowsocks.preference, not served): the engine's
// settings store, kept in memory, that tells registered listeners of every key written.
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

object DataStore {
    val publicStore = ListenedStore()

    class ListenedStore : PreferenceDataStore() {
        private val values = HashMap<String, String?>()
        private val listeners = LinkedHashSet<OnPreferenceDataStoreChangeListener>()

        fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            synchronized(listeners) { listeners += listener }
        }

        fun unregisterChangeListener(listener: OnPreferenceDataStoreChangeListener) {
            synchronized(listeners) { listeners -= listener }
        }

        override fun getString(key: String, defValue: String?): String? =
            synchronized(values) { if (key in values) values[key] else defValue }

        override fun putString(key: String, value: String?) {
            synchronized(values) { values[key] = value }
            synchronized(listeners) { listeners.toList() }.forEach { it.onPreferenceDataStoreChanged(this, key) }
        }
    }
}
