package com.zaldenex.boom.rewards

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.jsonOf
import com.bc3ts.baoliao.R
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
        run.launch(Intent(run.app, StickersManageActivity::class.java))
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("橘貓日常", "早安長輩圖")))

        // A tap on the set's row opens its page.
        run.clickRow("橘貓日常")
        run.clickText("加入我的貼圖")
        assertEquals(1, run.backend.store.where("owned_sticker_sets", "user_id" to "u_start", "set_id" to 1).size)
        assertTrue(run.screen().texts.contains("已加入"))
    }

    /** A set added from the list, its row scrolled away before the answer comes, marks no other set's row. */
    @Test
    fun addedMarkStaysWithItsSet() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        for (id in 3..18) run.backend.store.add("sticker_sets", jsonOf("id" to id, "name" to "貼圖$id"))
        run.launch(Intent(run.app, StickersManageActivity::class.java))
        var row = AppRun.find(run.current!!.window.decorView) { it.id == R.id.tvStickerName && (it as TextView).text == "橘貓日常" }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        row.findViewById<View>(R.id.btnAdd)!!.performClick()
        // Scrolled on until the tapped row's view is reused for a later set.
        repeat(50) { if (list.getChildAdapterPosition(row) <= 0) list.scrollBy(0, 100) }
        run.settle()
        assertEquals(1, run.backend.store.where("owned_sticker_sets", "user_id" to "u_start", "set_id" to 1).size)
        for (i in 0 until list.childCount) assertEquals(View.GONE, list.getChildAt(i).findViewById<View>(R.id.ivBought)!!.visibility)
    }
}
