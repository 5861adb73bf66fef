/*
 * Turns each incoming push message into a high-priority notification that opens ConnectActivity
 * when tapped; a refreshed token is only logged. onMessageReceived hands the optional notification
 * payload and the data map to sendNotification. That method builds the notification from the
 * payload's title and body and a decoded large icon. On Android 8.0 and later it first creates a
 * channel and moves the notification onto it, then posts it under one fixed id.
 */
package com.webapp.myvpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.webapp.myvpn.activity.ConnectActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MyFirebaseMessagingServiceKot : FirebaseMessagingService() {

    var TAG = "MyFirebaseMsgService"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.tag(TAG).d("Refreshed token : %s", token)


    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Check if message contains a notification payload.
        val notification: RemoteMessage.Notification? = remoteMessage.notification

        // Check if message contains a data payload.
        val data: Map<String, String> = remoteMessage.data

        // Data-only messages reach this call as well; their notification is null, so the title and
        // the text are null.
        sendNotification(notification, data)


    }

    private fun sendNotification(notification: RemoteMessage.Notification?, data: Map<String, String>) {

        val icon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.vpnlogo)
        val intent = Intent(applicationContext, ConnectActivity::class.java)
        // If ConnectActivity is already in the task, the activities above it are cleared and that
        // instance is brought forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        var pendingIntent: PendingIntent
        // Android 12 and later require a mutability flag on PendingIntents; request code 0 with
        // the same intent makes every notification point at an equal PendingIntent.
        pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        MainScope().launch {
            try {
                withContext(Dispatchers.Default) {
                }
            }
            catch (ex: UninitializedPropertyAccessException) {
               ex.printStackTrace()
            }
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, "notify_001")
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setLargeIcon(icon)
                .setContentTitle(notification?.title)
                .setContentText(notification?.body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // From API 26 a notification must name an existing channel or it is not shown.
        // setChannelId replaces the "notify_001" id given to the builder, and creating a channel
        // whose id already exists does not make a duplicate, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "VPN366 News"
            val channelId = "vpn_366_noty"
            val mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)

            notificationBuilder.setChannelId(channelId)
            notificationManager.createNotificationChannel(mChannel)

        }

        // Because the id is always 0, each new message replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }


}
