/*
 * Checks unlocking post 4 with diamonds from the home feed. The grid holds nameless media until
 * the post is paid for; paying takes the price from the store and writes an unlock row, and the
 * first picture then opens the viewer. The other two tests change the store before launch: one
 * adds an earlier unlock row, the other sets a balance below the price.
 */
package com.zaldenex.boom.posts

import android.view.View
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMMediaViewerActivity
import com.zaldenex.boom.custom_view.mediaview.MMGridMediaView
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A paid post is unlocked with diamonds from the feed; its media open in the viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MediaUnlockJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * A user's diamond balance from the store.
     */
    private fun diamonds(uid: String) = run.backend.store.find("users", uid)!!.get("diamond").asInt

    @Test
    fun unlockPaidPostAndViewMedia() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        run.launch()
        assertTrue(run.screen().toString(), "解鎖全部需 3 鑽石" in run.screen().texts)
        val grid = run.current!!.findViewById<View>(R.id.mediaView) as MMGridMediaView
        assertEquals(listOf("", ""), grid.mdMedia.map { it.name })   // locked: no picture before paying
        run.clickText("解鎖")
        assertTrue(run.screen().toString(), "您已花費3鑽石解鎖此篇" in run.screen().texts)
        // 2 is what remains after the 3-diamond price, so the balance before was 5.
        assertEquals(2, diamonds("u_start"))
        assertTrue(run.backend.store.has("unlocks", "user_id" to "u_start", "post_id" to 4))

        // The same grid view now carries the media names, so the unlock refreshes it in place.
        assertEquals(listOf("night1.jpg", "night2.jpg"), grid.mdMedia.map { it.name })
        // a tap on the first picture of the post opens the viewer at it
        run.current!!.findViewById<View>(R.id.frameLayout_first)!!.performClick()
        run.follow()
        assertEquals(MMMediaViewerActivity::class.java.name, run.screen().activity)
        // 1/2 is the viewer's position: the first of the post's two pictures.
        assertTrue(run.screen().toString(), "1/2" in run.screen().texts)
    }

    /** A post unlocked before this start shows what it cost in the feed. */
    @Test
    fun earlierUnlockShowsItsCost() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        // The unlock row alone, added before launch, is enough for the feed to show the paid
        // state.
        run.backend.store.link("unlocks", true, "user_id" to "u_start", "post_id" to 4)
        run.launch()
        assertTrue(run.screen().toString(), "您已花費3鑽石解鎖此篇" in run.screen().texts)
    }

    @Test
    fun unlockShortOfDiamondsIsRefused() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        // 2 is one short of the 3-diamond price.
        run.backend.store.find("users", "u_start")!!.addProperty("diamond", 2)
        run.launch()
        run.clickText("解鎖")
        assertTrue(run.screen().toString(), "toast: 鑽石不足" in run.screen().texts)
        assertTrue(run.screen().toString(), "解鎖全部需 3 鑽石" in run.screen().texts)
        assertEquals(2, diamonds("u_start"))
        // Nothing is charged and no unlock row is written, so the refusal leaves the store as it
        // was.
        assertTrue(!run.backend.store.has("unlocks", "user_id" to "u_start", "post_id" to 4))
    }
}
