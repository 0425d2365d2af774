package com.zaldenex.boom.posts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMPostContentPagerActivity
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J6: a post opened from the feed shows its comments; a comment typed in is sent and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostContentJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun openPostReadCommentsAndAddOne() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        run.launch()
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        // a tap on the post's title reaches the post card, which opens the post
        var card: View = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == "巷口新開的早餐店" }!!
        while (!card.isClickable) card = card.parent as View
        card.performClick()
        run.follow()
        assertEquals(MMPostContentPagerActivity::class.java.name, run.screen().activity)
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("蛋餅很好吃，推薦給大家", "真的好吃嗎", "蘿蔔糕也不錯")))

        val input = AppRun.find(run.current!!.window.decorView) { it is MMInputView && it.id == R.id.input } as MMInputView
        input.inputEditText!!.setText("我也想吃")
        input.button!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), "我也想吃" in run.screen().texts)
        val sent = run.backend.store.all("comments").last()
        assertEquals(listOf("1", "u_start", "我也想吃"), listOf("post_id", "user_id", "content").map { sent.get(it).asString })
    }
}
