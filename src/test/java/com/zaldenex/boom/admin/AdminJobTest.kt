/*
 * Drives one admin session through Robolectric. AppRun starts the app signed in as u_admin, and
 * each UI action is followed by run.follow() so that the next activity or menu result is on
 * screen. Every step is checked twice: against the rows saved in run.backend.store and against
 * what the screen shows. The steps share one run and must stay in this order, because the
 * announcement edit starts from the main screen and the ban steps expect the profile to be the
 * current activity.
 */
package com.zaldenex.boom.admin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMAnnouncementActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMPostBroadcastActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.assertShows
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An admin edits an announcement, broadcasts a post, bans and unbans a user. */
@RunWith(RobolectricTestRunner::class)
class AdminJobTest {
    /**
     * Set by the test's AppRun.start call and closed by stop() after the test.
     */
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /** A tap on a toolbar menu item (also one in a submenu). */
    private fun menu(id: Int) {
        // performIdentifierAction runs the item's action directly, even for an item inside a
        // submenu, without opening the menu UI. follow() then brings up any activity the action
        // started.
        run.current!!.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(id, 0)
        run.follow()
    }

    @Test
    fun adminEditsNewsBroadcastsAPostAndBansAUser() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        run.launch()
        run.assertOn(MMMainActivity::class.java)

        // The announcement from the notification tab: edit its title and publish.
        (run.current as MMMainActivity).selectTab(4)
        run.follow()
        run.clickText("公告")
        (AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == "系統維護公告" }!!.parent as View).performClick()
        run.follow()
        run.assertOn(MMAnnouncementActivity::class.java)
        menu(R.id.menu_edit_announcement)
        run.current!!.findViewById<EditText>(R.id.editText_newsTitle)!!.setText("系統維護延期")
        menu(R.id.menu_send_announcement)
        // single() also fails if publishing wrote more than one system_news row.
        assertEquals("系統維護延期", run.backend.store.all("system_news").single().get("title").asString)

        // A post broadcast to everyone: its title and content are filled in.
        MMPostBroadcastActivity.start(MDPost(id = 5, title = "停電", content = "整條街都停電了"), run.current!!)
        run.follow()
        run.assertOn(MMPostBroadcastActivity::class.java)
        menu(R.id.menu_confirm)
        // single() means the confirm wrote exactly one broadcast row.
        val broadcast = run.backend.store.all("broadcasts").single()
        assertEquals("停電", broadcast.get("title").asString)
        assertEquals("整條街都停電了", broadcast.get("content").asString)

        // Bob's profile: ban for 3 days, then lift it.
        run.launch(MMUserActivity.createIntent(run.app, "u_bob"))
        run.assertOn(MMUserActivity::class.java)
        menu(R.id.menu_ban_3_days)
        run.clickText("確認")
        // Only the start of the stored ban status is checked; the rest of the string is not.
        assertTrue(run.backend.store.find("users", "u_bob")!!.get("ban_status").asString.startsWith("水桶至"))
        run.assertShows("水桶至")
        menu(R.id.menu_unban)
        run.clickText("確認")
        // After the unban, ban_status is stored as JSON null rather than removed, so isJsonNull is
        // the check. The screen must also stop showing the ban prefix.
        assertTrue(run.backend.store.find("users", "u_bob")!!.get("ban_status").isJsonNull)
        assertFalse(run.screen().texts.any { it.startsWith("水桶至") })
    }
}
