// Stand-in for the shadowsocks core library (com.github.shadowsocks.database, not served): the profile store,
// kept in memory. Profiles come from shadowsocks JSON: one object with "server", an array of them, or an object
// holding them under "configs" or "servers".
package com.github.shadowsocks.database

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.InputStream

object ProfileManager {
    private val profiles = ArrayList<Profile>()
    private var nextId = 1L

    fun getActiveProfiles(): List<Profile>? = synchronized(this) { profiles.toList() }

    internal fun getProfile(id: Long): Profile? = synchronized(this) { profiles.firstOrNull { it.id == id } }

    /** With replace, an imported profile takes the place of the existing profiles of the same name. */
    fun createProfilesFromJson(jsons: Sequence<InputStream>, replace: Boolean = false) {
        val imported = ArrayList<Profile>()
        for (json in jsons) parse(JSONTokener(json.bufferedReader().use { it.readText() }).nextValue(), imported)
        require(imported.isNotEmpty()) { "No profiles found" }
        synchronized(this) {
            if (replace) profiles.removeAll { old -> imported.any { it.name == old.name } }
            for (profile in imported) {
                profile.id = nextId++
                profiles += profile
            }
        }
    }

    private fun parse(json: Any?, into: MutableList<Profile>) {
        when (json) {
            is JSONArray -> for (i in 0 until json.length()) parse(json.get(i), into)
            is JSONObject -> if (json.has("server")) {
                into += Profile(
                    name = json.optString("remarks").ifEmpty { null },
                    host = json.getString("server"),
                    remotePort = json.getInt("server_port"),
                    password = json.optString("password"),
                    method = json.optString("method"),
                )
            } else {
                parse(json.optJSONArray("configs"), into)
                parse(json.optJSONArray("servers"), into)
            }
        }
    }
}
