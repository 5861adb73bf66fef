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
    var current_lang = "en"
    var isLogedin = false
    @set:JvmName("logedinAlias") var logedin by this::isLogedin
    @get:JvmName("isAppDetailsValue") @set:JvmName("isAppDetailsValue") var isAppDetails = false
    var appDetails: Boolean
        get() = isAppDetails
        @JvmName("appDetailsAlias") set(value) { isAppDetails = value }
    fun isAppDetails() = isAppDetails
    var JWT = "NULL"
    @get:JvmName("isConnectionDetailsValue") @set:JvmName("isConnectionDetailsValue") var isConnectionDetails = false
    var connectionDetails: Boolean
        get() = isConnectionDetails
        @JvmName("connectionDetailsAlias") set(value) { isConnectionDetails = value }
    fun isConnectionDetails() = isConnectionDetails
    var userID: Int = 0
    var planStatus: Int = 0
    var userLeavelID: Int = -2
    var promoStatus: Boolean = false

}
