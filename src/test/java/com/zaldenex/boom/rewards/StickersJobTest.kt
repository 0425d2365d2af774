/*
 * Checks the sticker store. The manage screen is opened directly by intent after sign-in, and a
 * set's row leads to its page. Adding the set must write one owned_sticker_sets row for u_start
 * and change the page's label.
 */
package com.zaldenex.boom.rewards

import android.content.Intent
import com.zaldenex.boom.StickersManageActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sticker store lists the sets; a set's page adds it to the user's stickers. */
@RunWith(RobolectricTestRunner::class)
class StickersJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun addingAStickerSet() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        // launch with an intent opens that activity instead of the launcher, then follows whatever
        // it starts.
        run.launch(Intent(run.app, StickersManageActivity::class.java))
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("橘貓日常", "早安長輩圖")))

        // A tap on the set's row opens its page.
        run.clickRow("橘貓日常")
        run.clickText("加入我的貼圖")
        // Exactly one row: the single tap added the set once.
        assertEquals(1, run.backend.store.where("owned_sticker_sets", "user_id" to "u_start", "set_id" to 1).size)
        assertTrue(run.screen().texts.contains("已加入"))
    }
}
