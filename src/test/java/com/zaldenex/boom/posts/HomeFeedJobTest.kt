/*
 * Starts the app on the home tab with the "start" and "posts" data and checks the first rows, then
 * the last row after a scroll. The fixed screen size from @Config sets how many rows are laid out
 * at once.
 */
package com.zaldenex.boom.posts

import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tab lists the posts of /post/list/v2, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeedJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun homeTabListsPosts() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        run.launch()
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("最新文章", "夜市私房照", "解鎖全部需 3 鑽石")))
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Rows out of view are not bound, so the list scrolls to its last item and settles before
        // the oldest post's title can be found.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        assertTrue(run.screen().toString(), "巷口新開的早餐店" in run.screen().texts)
    }
}
