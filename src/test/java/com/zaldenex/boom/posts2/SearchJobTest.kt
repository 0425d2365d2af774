package com.zaldenex.boom.posts2

import android.view.View
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMSearchActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the search opened from the groups tab finds the posts that hold the hot keyword tapped. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun hotKeywordFindsPosts() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.launch()
        run.clickText("社團")
        run.current!!.findViewById<View>(R.id.layoutSearch)!!.performClick()
        val search = run.follow() as MMSearchActivity
        run.clickText("橘貓") // a hot keyword
        search.mTabLayout!!.getTabAt(3)!!.select() // the tab "貼文", as a tap selects it
        run.follow()
        assertEquals("橘貓", search.getSearchEditText().text.toString())
        val texts = run.screen().texts
        assertTrue(run.screen().toString(), texts.any { "公園的貓" in it })
        assertFalse(run.screen().toString(), texts.any { "週末市集" in it })
    }
}
