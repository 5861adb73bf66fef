// Stand-in for the shadowsocks core library (com.github.shadowsocks, not served): the app-facing entry point of a
// plain VPN engine. It selects the imported profile to use, starts and stops the in-process service
// (bg.BaseService), keeps its notification channel, and is the WorkManager configuration provider the
// app's Application delegates to. Nothing is tunnelled.
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import kotlin.reflect.KClass

object Core : Configuration.Provider {
    /** Notification channel of the running service. */
    internal const val CHANNEL_ID = "service-vpn"

    internal lateinit var app: Application
        private set

    /** The activity that the service's notification opens. */
    internal lateinit var configureClass: KClass<out Any>
        private set

    @Volatile
    private var profileId = 0L

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
        updateNotificationChannels()
    }

    internal fun isInitialized() = ::app.isInitialized

    fun updateNotificationChannels() {
        if (!isInitialized() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "VPN service", NotificationManager.IMPORTANCE_LOW))
    }

    /** Selects the profile the next start uses. */
    fun switchProfile(id: Long) {
        profileId = id
    }

    fun startService() = BaseService.start(ProfileManager.getProfile(profileId))

    fun stopService() = BaseService.stop()
}
