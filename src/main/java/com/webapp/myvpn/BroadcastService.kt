/*
 * Runs as a foreground service during a VPN session. Each second it asks ProtocolsMenger to update
 * traffic, reads the shared diffIn and diffOut counters, and broadcasts them with an elapsed-time
 * string in ACTION_TICK. onStartCommand loads the stored usage totals from the daily_usage
 * preferences and starts the loop, and updateByteCount writes new totals back every few seconds.
 * When getSubsDetails() is 0, it stops the VPN past a traffic cap or an hour limit and holds a
 * timed wake lock. When Application.isAppConnected turns false or the abort flag is set, it
 * broadcasts ACTION_FINISHED and stops itself.
 */
package com.webapp.myvpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.util.applicationScope

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class BroadcastService : android.app.Service() {

    private var ConnectionTimer: CountDownTimer? = null
    private val finishedIntent = Intent(ACTION_FINISHED)
    private val tickIntent = Intent(ACTION_TICK)
    private val binder = BroadcastServiceBinder()
    var currentAppStatus=""
    /**
     * Returned from onBind so a bound client can reach this service instance and read fields such
     * as currentAppStatus.
     */
    inner class BroadcastServiceBinder : Binder() {
        val service: BroadcastService
            get() = this@BroadcastService
    }
    /**
     * Usage totals read from preferences at start. Each save adds the current session figures to
     * these fixed bases, so repeated saves overwrite rather than add up.
     */
    private var long_usage_today: Long = 0
    private var long_usage_week: Long = 0
    private var long_usage_month: Long = 0
    private var long_usage_time_today: Long = 0
    private var long_usage_time_total: Long = 0
    private var long_usage_now: Long = 0
    /**
     * Session length in milliseconds, raised by 1000 on each completed tick and reset to 0 on
     * every start command.
     */
    private var long_milli_seconds: Long = 0
    /**
     * Save interval in seconds, drawn from 10 to 15 on each start.
     */
    private var Random: Int = 0
    private var mDisplayBytecount: Boolean = false

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    private lateinit var TODAY: String
    private lateinit var WEEK: String
    private lateinit var MONTH: String
    private lateinit var YEAR: String
    private lateinit var sp_settings: SharedPreferences
    private var PREF_USAGE = "daily_usage"
    private var profileID: Long=0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val userSessionManager = UserSessionManager(applicationContext)
        val notification = buildNotification()
        // Enters the foreground before any other setup. The notification text holds
        // StringCountDown as it is at this moment, since the notification is built only here.
        startForeground(NOTIFICATION_ID, notification)
        // The protocol name from the stored user details picks profileID: 1 for "Shadowsocks",
        // otherwise 0. Both values go to updateTraffic on every tick.
        currentAppStatus=userSessionManager.userDetails["app_protocol"].toString()
        if(currentAppStatus== "Shadowsocks") profileID=1
        else profileID=0
        // One tick per second while connected; an exception is logged and the loop keeps going.
        // Dispatched, the loop starts after this call has set the fields below that a tick uses.
        applicationScope.launch(Dispatchers.Main) {
            while (Application.isAppConnected){
                try {
                    updateByteCount()
                    delay(1000)
                }catch (e:Exception){
                    ConnectionTimer?.cancel()
                    Timber.tag("random").e(e.toString())
                }
            }
            // The session has ended: the last tick tells the screen (ACTION_FINISHED) and stops the service.
            updateByteCount()
        }
        val c = Calendar.getInstance().time
        val df = SimpleDateFormat("dd-MMM-yyyy")
        TODAY = df.format(c)
        WEEK = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR).toString()
        // The month key starts with "m": week 1 and month 1 of a year would otherwise share a key.
        MONTH = "m" + Calendar.getInstance().get(Calendar.MONTH).toString()
        YEAR = Calendar.getInstance().get(Calendar.YEAR).toString()
        sp_settings = getSharedPreferences(PREF_USAGE, Context.MODE_PRIVATE)
        // Missing values default to 0. The keys are the formatted date, the week number plus year,
        // "m" plus the zero-based month plus year, and the date plus "_time".
        long_usage_today = sp_settings.getLong(TODAY, 0)
        long_usage_week = sp_settings.getLong(WEEK + YEAR, 0)
        long_usage_month = sp_settings.getLong(MONTH + YEAR, 0)
        long_usage_time_today = sp_settings.getLong(TODAY+"_time", 0)
        long_usage_time_total = sp_settings.getLong("total_time", 0)

        Random = (10..15).random()
        long_milli_seconds=0
        // Cleared on each start so that an abort from an earlier session does not end this one at
        // its first tick.
        Application.abortConnectionVPN = false
        // The wake lock applies only when getSubsDetails() is 0. A non-zero proTimeLimit wins over
        // freeTimeLimit, and with both at 0 no lock is taken.
        if(Application.getSubsDetails()==0){
            if (proTimeLimit!=0) powerManger(proTimeLimit!!)
            else if(freeTimeLimit!=0) powerManger(freeTimeLimit!!)
        }
        // START_STICKY lets the system restart the service after it is killed. The intent is not
        // read, so a null one is accepted.
        return Service.START_STICKY
    }

    override fun onCreate() { }

    private val COUNTDOWN_LENGTH = TimeUnit.SECONDS.toMillis(30)
    private val COUNTDOWN_INTERVAL = TimeUnit.SECONDS.toMillis(1)

    private var StringCountDown = "00:00:00"

    /**
     * Takes a partial wake lock that expires on its own after the limit plus one minute. onDestroy
     * releases it earlier if it is still held.
     */
    private fun powerManger(stopVpnAfterHours:Int) {
        // Get a partial wake lock
        val powerManager: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "BroadcastService::WakeLock"
        )
        // Hours become milliseconds plus a 60,000 ms margin: a limit of 2 gives 7,200,000 + 60,000
        // = 7,260,000 ms.
        wakeLock!!.acquire(stopVpnAfterHours*60*60*1000+60*1000L)

    }

    private fun buildNotification(): Notification {
        //create icon used on the notification
        val icon = BitmapFactory.decodeResource(resources, R.drawable.vpnlogo)
        //create NOTIFICATION_CHANNEL_ID constant
        val NOTIFICATION_CHANNEL_ID = "VPN366_SERVICE_STATUS"

        //create an intent that triggers a new activity
        val intent = Intent(applicationContext, ConnectActivity::class.java)
        // With CLEAR_TOP, a tap on the notification brings up ConnectActivity and clears any
        // activities above it if it is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent =
            PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_MUTABLE)

        //build your notification like you're used to
        val notificationBuilder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setLargeIcon(icon)
            .setContentTitle("VPN366 Service status")
            .setContentText("Running at background ... $StringCountDown")
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setAutoCancel(false)
            .priority = NotificationCompat.PRIORITY_HIGH
        val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //If on Oreo then notification required a notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "VPN366 Service",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }
        return notificationBuilder.build()
    }
    private val NOTIFICATION_ID: Int = 1
    companion object {
        const val ACTION_FINISHED = "com.webapp.myvpn.ACTION_FINISHED"
        const val ACTION_TICK = "com.webapp.myvpn.ACTION_TICK"
        const val DATA_RESEVE = "dataresev"
        const val DATA_SENT = "datasent"
        const val CountDown = "longdatausage"
        /**
         * Read on each tick after updateTraffic runs. Only diffIn is compared with the traffic
         * cap.
         */
        var diffIn:Long=0
        var diffOut:Long=0
        /**
         * Kept in the companion so that onDestroy can release the lock taken in powerManger.
         */
        var wakeLock: PowerManager.WakeLock?=null
        /**
         * The JvmName annotations rename the property accessors so they do not clash on the JVM
         * with the declared getProTimeLimit, setProTimeLimit and setFreeTimeLimit. freeTimeLimit
         * needs only its setter renamed.
         */
        @get:JvmName("proTimeLimitValue") @set:JvmName("proTimeLimitValue") var proTimeLimit:Int =0
        @set:JvmName("freeTimeLimitValue") var freeTimeLimit:Int=0
        fun getProTimeLimit() = proTimeLimit
        fun setProTimeLimit(value: Int) { proTimeLimit = value }
        fun setFreeTimeLimit(value: Int) { freeTimeLimit = value }

    }
    /**
     * When Application.isAppConnected is false, this sets the abort flag, broadcasts
     * ACTION_FINISHED and stops the service. Otherwise it updates traffic, broadcasts ACTION_TICK,
     * checks the limits and may save usage. An exception inside the tick is logged and swallowed,
     * so the loop keeps running.
     */
    private suspend fun updateByteCount() {
        mDisplayBytecount = Application.isAppConnected
        if (!mDisplayBytecount) {
            Application.abortConnectionVPN = true
            sendBroadcast(finishedIntent)
            stopSelf()
            return
        } else {
            try {
                val protocolsMenger = ProtocolsMenger()
                protocolsMenger.updateTraffic(currentAppStatus,profileID)
                val in_byte = diffIn
                val out_byte = diffOut
                val total_byte = in_byte + out_byte

                if (in_byte < 1000) {
                    "" + in_byte + " byte/s"
                } else if (1000 <= in_byte && in_byte < 1000001) {
                    "" + (in_byte / 1000) + " kb/s"
                } else {
                    "" + (in_byte / 1000000) + " mb/s"
                }
                if (out_byte < 1000) {
                    "" + out_byte + " byte/s"
                } else if (1000 <= out_byte && out_byte < 1000001) {
                    "" + (out_byte / 1000) + " kb/s"
                } else {
                    "" + (out_byte / 1000000) + " mb/s"
                }
                tickIntent.putExtra(DATA_RESEVE, diffIn)
                tickIntent.putExtra(DATA_SENT, diffOut)
                // The cap applies only when a maximum is set, getSubsDetails() is 0 and
                // getAdsProAllowed() is false. diffIn is cut to whole millions of bytes, so
                // 5,500,000 gives 5, which stops the VPN against a cap of 4.
                if (Application.getMaxServerConnectionTraffics()!= 0L && Application.getSubsDetails()==0 && !Application.getAdsProAllowed()) {
                    if (diffIn / 1000000 > Application.getMaxServerConnectionTraffics()) {
                        ProtocolsMenger().stopVpn(this,currentAppStatus)
                    }
                }
                // tickIntent is reused on every tick, so each extra stays on it until it is
                // overwritten.
                sendBroadcast(tickIntent)
                long_usage_now = total_byte
                Data.LongDataUsage = total_byte
                ConnectionTimer
                long_milli_seconds += 1000
                // The three parts are hours modulo 24, minutes modulo 60 and seconds within the
                // minute, each formatted with string_of_two_number. For example, 3,725,000 ms
                // gives 1, 2 and 5.
                val days =
                    String.format(getString(R.string.string_of_two_number), (long_milli_seconds / (1000 * 60 * 60) % 24)) //Hour
                val hours = String.format(
                    getString(R.string.string_of_two_number),
                    TimeUnit.MILLISECONDS.toMinutes(long_milli_seconds) % 60
                ) // Minutes
                val minutes = String.format(
                    getString(R.string.string_of_two_number),
                    TimeUnit.MILLISECONDS.toSeconds(long_milli_seconds) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(long_milli_seconds)
                    )
                )
                StringCountDown = "$days:$hours:$minutes"
                tickIntent.putExtra(CountDown, StringCountDown)
                if(Application.getSubsDetails()==0) {
                    // Both limits compare whole elapsed hours modulo 24. With a limit of 2, the
                    // tick at 7,200,000 ms reaches 2 and calls stopVpn.
                    if (proTimeLimit!=0 && proTimeLimit!! <= long_milli_seconds/(1000 * 60 * 60)%24) {
                        ProtocolsMenger().stopVpn(this,currentAppStatus)
                    }
                    if(freeTimeLimit!=0 && freeTimeLimit!! <= long_milli_seconds/(1000 * 60 * 60)%24) {
                        ProtocolsMenger().stopVpn(this,currentAppStatus)
                    }
                }
                // Persist usage totals every Random seconds
                if (long_milli_seconds % (Random * 1000) == 0L) {
                    val editor = sp_settings.edit()
                    editor.putLong(TODAY, long_usage_today + long_usage_now)
                    editor.putLong(WEEK + YEAR, long_usage_week + long_usage_now)
                    editor.putLong(MONTH + YEAR, long_usage_month + long_usage_now)
                    editor.putLong(TODAY+"_time", long_usage_time_today + long_milli_seconds)
                    editor.putLong("total_time", long_usage_time_total + long_milli_seconds)
                    editor.apply()
                    Timber.tag("random").e("$Random ${Random * 1000}")
                }
                // The shared abort flag ends the session on this tick with the same
                // ACTION_FINISHED broadcast and stopSelf as a disconnect.
                if(Application.abortConnectionVPN){
                    try {
                        sendBroadcast(finishedIntent)
                        stopSelf()
                    } catch (ignored: Exception) {
                        var bundle = Bundle()
                        bundle.putString("device_id", Application.device_id)
                        bundle.putString("exception", "OVPS2"+ ignored.toString())
                    }
                }
            } catch (e: Exception) {
                Timber.tag("random").e("Some Error, Please try Again")
            }
        }
    }


    /**
     * Builds a 30-second countdown that ticks each second and, when it finishes, broadcasts
     * ACTION_FINISHED and stops the service. onTick does nothing.
     */
    private fun createTimer(): CountDownTimer {
        return object : CountDownTimer(COUNTDOWN_LENGTH, COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                sendBroadcast(finishedIntent)
                stopSelf()
            }
        }
    }

    /**
     * Releases the wake lock only if it is still held, then removes the foreground notification
     * with the API 33 flag or the older boolean form.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(wakeLock!= null) {
            if (wakeLock!!.isHeld) wakeLock!!.release()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) stopForeground(STOP_FOREGROUND_REMOVE)
        else stopForeground(true)
    }
}
