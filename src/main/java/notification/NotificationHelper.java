/*
 * Wraps an Android Context to register three notification channels on API 26 and above when
 * constructed, keep a lazily fetched NotificationManager, and create NotificationCompat builders
 * for a given channel id. A shared instance is stored by init, and getInstance throws until init
 * has run. Calling init again builds a fresh helper, replaces the stored instance and runs channel
 * registration once more.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * 配置不同  Notification Channels 的協助類別物件
 * 1. 文章有狀態異動
 * 2. 各別的通知使用
 * 3. 本地資訊彈跳
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Public and mutable; it stays null until init assigns it.
     */
    public static NotificationHelper instance = null;
    /**
     * Filled on the first getNotificationManager call and reused afterwards.
     */
    public NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        // Channels only exist from API 26, and createChannels is restricted to that level, so
        // older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call init() before getInstance()");
        }
        return instance;
    }

    /**
     * Each channel is fully configured before it is passed to createNotificationChannel. To post
     * on one, callers must give createBuilder the same id string used here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createChannels() {
        // 文章狀態異動 START
        NotificationChannel postAddChannel = new NotificationChannel("POST_ADD_CHANNEL_ID", "文章發佈", NotificationManager.IMPORTANCE_HIGH);
        postAddChannel.setLightColor(Color.WHITE);
        postAddChannel.setDescription("文章發佈狀態通知");
        postAddChannel.enableLights(true);
        postAddChannel.enableVibration(true);
        postAddChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager().createNotificationChannel(postAddChannel);
        // 文章狀態異動 END
        // APP全局資訊每個 CHANNEL START
        NotificationChannel generalNChannel = new NotificationChannel("GENERAL_CHANNEL_ID", "通知", NotificationManager.IMPORTANCE_DEFAULT);
        generalNChannel.setDescription("與其他使用者的互動通知");
        generalNChannel.enableLights(true);
        generalNChannel.enableVibration(true);
        generalNChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getNotificationManager().createNotificationChannel(generalNChannel);
        // APP全局資訊每個 CHANNEL END
        // 本地化唯一事件 START
        NotificationChannel localInAppPopupChannel = new NotificationChannel("IN_APP_POPUP_CHANNEL_ID", "APP執行期間彈跳通知", NotificationManager.IMPORTANCE_HIGH);
        localInAppPopupChannel.setDescription("正在使用爆料APP時，通知會彈跳顯示");
        localInAppPopupChannel.enableLights(true);
        localInAppPopupChannel.enableVibration(false);
        localInAppPopupChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getNotificationManager().createNotificationChannel(localInAppPopupChannel);
        // 本地化唯一事件 END
    }

    public NotificationManager getNotificationManager() {
        if (manager == null) {
            // Casts the untyped system service lookup to the notification manager type.
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationCompat.Builder createBuilder(String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // The badge icon type is set only on API 26 and above; older devices get the builder
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        }
        return builder;
    }

    /**
     * Replaces any earlier instance without a check.
     */
    public static void init(Context base) {
        NotificationHelper.instance = new NotificationHelper(base);
    }

}
