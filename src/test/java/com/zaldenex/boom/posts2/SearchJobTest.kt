package com.zaldenex.boom.posts2

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.zaldenex.boom.MMSearchActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: a search in a group's posts. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun groupSearchFindsPostsByKeyword() {
        run = AppRun.start(listOf("start"), user = "u_start")
        val search = run.launch(Intent(run.app, MMSearchActivity::class.java).putExtra("EXTRA_GROUP_ID", 1)) as MMSearchActivity
        search.getSearchEditText().setText("貓")
        search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        search.mTabLayout!!.getTabAt(1)!!.select() // the tab "貼文", as a tap selects it
        run.follow()
        val texts = run.screen().texts
        assertTrue(run.screen().toString(), texts.any { "公園的貓" in it })
        assertFalse(run.screen().toString(), texts.any { "週末市集" in it })
    }
}
