package com.zaldenex.boom.settings

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMAnnouncementActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMMissionActivity
import com.zaldenex.boom.MMNotificationSettingActivity
import com.zaldenex.boom.MMNotificationSettingFriendActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context

/** The notification tab lists the backend's notifications and announcements; switches save. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun notificationTabListsAndAnnouncementOpens() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        (run.current as MMMainActivity).selectTab(4)
        run.follow()
        assertTrue(run.screen().toString(), run.screen().texts.any { it.contains("阿華 回覆了你的貼文「公園的貓」") })

        run.clickText("公告")
        // the row, not its title, takes the click
        (AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == "系統維護公告" }!!.parent as View).performClick()
        run.follow()
        assertEquals(MMAnnouncementActivity::class.java.name, run.current?.javaClass?.name)
        assertTrue(run.screen().texts.any { it.contains("本週五凌晨兩點進行系統維護") })
    }

    @Test
    fun notificationSwitchSavesThroughTheBackend() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        run.launch(Intent(run.app, MMNotificationSettingActivity::class.java))
        val groupInvite = run.current!!.findViewById<CompoundButton>(R.id.switch_notification_group_invite)
        val wanted = !groupInvite!!.isChecked
        groupInvite!!.performClick()
        run.follow()
        val config = run.backend.store.find("users", "u_start")!!.getAsJsonObject("notification_config")
        assertEquals(if (wanted) 1 else 0, config.get("社團受邀").asInt)
    }

    /** u_start has no stored settings: 文章通知 shows those a new user starts with (all on). */
    @Test
    fun postNotificationSwitchesStartOnAndSave() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        run.launch(Intent(run.app, MMNotificationSettingActivity::class.java))
        run.clickText("文章通知")
        val like = run.current!!.findViewById<CompoundButton>(R.id.switch_notification_post_like)!!
        assertTrue(like.isChecked)
        like.performClick()
        run.follow()
        val config = run.backend.store.find("users", "u_start")!!.getAsJsonObject("notification_config")
        assertEquals(0, config.getAsJsonObject("文章").get("對你的文章按讚").asInt)
    }

    /** The friend switches stay open when the screen is rebuilt (a rotation). */
    @Test
    fun friendNotificationSwitchesSurviveARotation() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        run.launch(Intent(run.app, MMNotificationSettingActivity::class.java))
        run.clickText("好友通知")
        run.current!!.recreate()
        run.follow()
        assertEquals(MMNotificationSettingFriendActivity::class.java.name, run.current?.javaClass?.name)
    }

    @Test
    fun missionReminderAlarmPostsItsNotification() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        run.launch(Intent(run.app, MMMissionActivity::class.java))
        val reminder = run.current!!.findViewById<CompoundButton>(R.id.switch_checked)
        if (reminder!!.isChecked) reminder!!.performClick()
        reminder!!.performClick()
        run.follow()

        val alarms = shadowOf(run.current!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm!!
        alarm.operation!!.send()
        run.settle()
        val posted = shadowOf(run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
    }
}
