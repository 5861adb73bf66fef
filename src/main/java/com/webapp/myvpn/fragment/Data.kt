/*
 * Process-wide mutable settings and session values, held in one singleton object that any code can
 * read or overwrite directly.
 */
package com.webapp.myvpn.fragment

object Data{

    var fileUsername: String? = null
    var FilePassword: String? = null
    var versionName: String = "55"
    var LongDataUsage:Long = 0
    var PREF_USAGE: String = "daily_usage"
    var welcome_title = ""
    var welcome_description = ""
    var welcome_size = ""
    var welcome_version = ""
    /**
     * DisplayTunnelModel reads this language code to localize its dialog texts, so changing it
     * affects dialogs built afterwards.
     */
    var current_lang = "en"
    var isLogedin = false
    var isAppDetails = false
    var JWT = "NULL"
    var isConnectionDetails = false
    var userID: Int = 0
    var planStatus: Int = 0
    var userLeavelID: Int = -2
    var promoStatus: Boolean = false

}
