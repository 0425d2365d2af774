/*
 * Walks the developer tab of the main screen as u_admin, tapping each tool button with run.click.
 * It then checks that the app is still on MMMainActivity, so none of those buttons left the
 * screen. The group button opens the group directory, back() returns to the tab, and the category
 * button opens the night-club room list.
 */
package com.zaldenex.boom.admin

import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMChatNightClubRoomListActivity
import com.zaldenex.boom.MMGroupListParentActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.assertShows
import com.zaldenex.boom.accounts.click
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The developer tab's buttons: Gson check, ad tools, the group directory and the night-club room list. */
@RunWith(RobolectricTestRunner::class)
class DevelopJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun developTabOpensItsTools() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        run.launch()
        run.click(R.id.button_develop)
        run.assertOn(MMMainActivity::class.java)
        run.assertShows("Gson")
        run.click(R.id.button_gson)
        run.click(R.id.button_dorvaRenSuite)
        run.click(R.id.button_openAdInspector)
        run.click(R.id.button_loadAd1)
        run.click(R.id.button_showAd1)
        run.assertOn(MMMainActivity::class.java)

        run.click(R.id.button_group)
        run.assertOn(MMGroupListParentActivity::class.java)
        run.assertShows("官方圈")
        // Returns to the main screen so that the category button can be reached.
        run.back()
        run.click(R.id.button_category)
        run.assertOn(MMChatNightClubRoomListActivity::class.java)
    }
}
