/*
 * Tests the profile screens: the 我的 tab of the main screen with its tab strip, my posts and the 收藏
 * tab, the fans list from my header, and u_friend's page, opened directly by MMUserActivity with
 * EXTRA_USER_ID. Follow is pressed twice to check that it toggles, and the block menu item is
 * pressed last. Each step is checked in the backend's follows and blocks tables.
 */
package com.zaldenex.boom.social

import android.content.Intent
import android.view.View
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.MMUserListActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * My profile tab shows my posts and, in its 收藏 tab, the posts I collected; my fans list;
 * another user's profile shows their posts, follows, unfollows and blocks; the backend holds them.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun profilesPostsCollectionsAndFollows() {
        run = AppRun.start(listOf("start", "social"), user = "u_start")
        run.launch()
        run.clickText("我的")
        // My tab holds its own header and app bar (the one its pull-to-refresh reads), not another user's.
        assertNull(run.current!!.findViewById<View>(R.id.userProfileView))
        assertTrue(run.current!!.findViewById<View>(R.id.appBarLayout)!!.height > 0)
        val tabs = run.current!!.findViewById<TabLayout>(R.id.tabLayout)!!
        // The four tabs in order; index 1 is selected next.
        assertEquals(listOf("貼文", "收藏", "解鎖", "按爆"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(run.screen().toString(), run.screen().texts.contains("公園的貓"))
        tabs.getTabAt(1)!!.select()
        run.follow()
        assertTrue(run.screen().toString(), run.screen().texts.contains("週末市集"))

        // view_userFans is looked up inside profileView, the header of my tab.
        run.current!!.findViewById<View>(R.id.profileView)!!.findViewById<View>(R.id.view_userFans)!!.performClick()
        run.follow()
        assertTrue(run.current is MMUserListActivity)
        assertTrue(run.screen().toString(), run.screen().texts.contains("阿華"))
        run.back()

        run.launch(Intent(run.app, MMUserActivity::class.java).putExtra("EXTRA_USER_ID", "u_friend"))
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("阿華", "車站前的夜景")))
        // The reverse of my tab: another user's page has no profileView.
        assertNull(run.current!!.findViewById<View>(R.id.profileView))
        // A lambda, so each call queries the store after the latest tap.
        val follows = { run.backend.store.has("follows", "user_id" to "u_start", "target_id" to "u_friend") }

        run.current!!.findViewById<View>(R.id.view_follow)!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), follows())

        // The same button again undoes the follow.
        run.current!!.findViewById<View>(R.id.view_follow)!!.performClick()
        run.follow()
        assertFalse(follows())

        // Clicks the options-menu item directly through the activity's shadow.
        shadowOf(run.current!!).clickMenuItem(R.id.menu_block)
        run.follow()
        assertTrue(run.backend.store.has("blocks", "user_id" to "u_start", "target_id" to "u_friend"))
    }
}
