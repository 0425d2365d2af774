/*
 * Turns each incoming push into a local notification and keeps the FCM token registered. Title and
 * body come from the notification payload first, then from the data keys, then from defaults.
 * Every data pair travels as a string extra to the link screen. Token updates are recorded in chat
 * and sent to the backend only while a user is signed in.
 */
package com.zaldenex.boom

import android.app.PendingIntent
import android.content.Intent
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.output.MDOSetFcmToken
import logging.Logger2
import notification.NotificationHelper

/**
 * 接收推播: 推播的資料 (例如 url) 放進通知的 intent，點擊後由 MMSchemaUrlLinkActivity 開啟對應畫面；
 * 新的 token 記到聊天的 notificationTokens，並送到後台 (/auth/set_fcm_token)
 */
class MMFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // For example, a message with no notification part and no title key gets the app name as
        // its title, and the body falls back to an empty string.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: message.data["body"] ?: ""

        val intent = Intent(this, MMSchemaUrlLinkActivity::class.java)
        for ((key, value) in message.data) {
            intent.putExtra(key, value)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The millisecond clock cut down to an Int serves as both the request code and the
        // notification id. Messages that arrive in different milliseconds therefore don't
        // overwrite each other's PendingIntent or notification.
        val requestCode = System.currentTimeMillis().toInt()
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT refreshes the extras if a request code repeats.
        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationHelper.getInstance()
            .createBuilder("GENERAL_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        NotificationHelper.getInstance().notificationManager.notify(requestCode, notification)
    }

    override fun onNewToken(token: String) {
        // 未登入時沒有使用者可記，登入後 Firebase 會再給 token
        if (FirebaseAuth.getInstance().currentUser == null) return
        MMFireChat.instance.setFcmToken(token)
        // The backend's response is ignored, and only errors are logged.
        MMAPI.endpoint.setFcmToken(MDOSetFcmToken(token))
            .subscribe({ }, { Logger2.error(it, "") })
    }
}
