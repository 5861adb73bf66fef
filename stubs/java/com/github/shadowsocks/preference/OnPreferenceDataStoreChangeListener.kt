// Stand-in for the shadowsocks core library (com.github.shadowsocks.preference, not served): told of each key
// written to a DataStore store.
package com.github.shadowsocks.preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
