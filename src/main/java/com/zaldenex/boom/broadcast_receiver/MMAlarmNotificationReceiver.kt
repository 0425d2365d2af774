/*
 * Posts a notification that was built earlier and carried inside the broadcast Intent. The
 * companion packs the notification and its id into an Intent aimed at this receiver; onReceive
 * unpacks both and hands them to NotificationManager.
 */
package com.zaldenex.boom.broadcast_receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 本機鬧鐘到時發出預先建好的通知 (新的配對機會、寶箱可開...)
 */
class MMAlarmNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An Intent without the notification extra is ignored.
        val notification = intent.getParcelableExtra<Notification>(EXTRA_NOTIFICATION) ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing id falls back to 0; posting with an id already shown replaces that
        // notification.
        manager.notify(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0), notification)
    }

    companion object {
        private const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        private const val EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION"

        /** 給 AlarmManager 的 PendingIntent 用: 時間到時以 notificationId 發出 notification */
        @JvmStatic
        fun buildIntent(context: Context, notificationId: Int, notification: Notification): Intent =
            Intent(context, MMAlarmNotificationReceiver::class.java)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(EXTRA_NOTIFICATION, notification)

        /**
         * Builds the same Intent as buildIntent.
         */
        @JvmStatic
        fun createIntent(context: Context, notificationId: Int, notification: Notification) =
            buildIntent(context, notificationId, notification)

        /**
         * Builds the same Intent as buildIntent.
         */
        @JvmStatic
        fun createAlarmIntent(context: Context, notificationId: Int, notification: Notification) =
            buildIntent(context, notificationId, notification)
    }
}
