/*
 * Opens the search screen from the groups tab 社團 and checks two paths. The first taps a hot
 * keyword and reads the results on the posts tab. The second types group names on the 圈圈 tab and
 * uses the user tab for contrast. The local find() types a keyword, sends the keyboard's search
 * action and reads texts from only the one fragment of the given class, so results from other tabs
 * never mix in.
 */
package com.zaldenex.boom.posts

import android.view.View
import android.view.inputmethod.EditorInfo
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GroupManageUserFragment
import com.zaldenex.boom.GroupMemberFragment
import com.zaldenex.boom.MMGroupActivity
import com.zaldenex.boom.MMSearchActivity
import com.zaldenex.boom.rewards.clickRow
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search opened from the groups tab finds the posts that hold the hot keyword tapped, and groups by name. */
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
        // Tapping the keyword fills the search field, which is checked below.
        run.clickText("橘貓") // a hot keyword
        search.mTabLayout!!.getTabAt(3)!!.select() // the tab "貼文", as a tap selects it
        run.follow()
        assertEquals("橘貓", search.getSearchEditText().text.toString())
        val texts = run.screen().texts
        assertTrue(run.screen().toString(), texts.any { "公園的貓" in it })
        // Only posts that hold the keyword are listed, so 週末市集 must not appear.
        assertFalse(run.screen().toString(), texts.any { "週末市集" in it })
    }

    @Test
    fun groupsTabFindsGroupsByName() {
        run = AppRun.start(listOf("start", "search"), user = "u_start")
        run.launch()
        run.clickText("社團")
        run.current!!.findViewById<View>(R.id.layoutSearch)!!.performClick()
        val search = run.follow() as MMSearchActivity
        search.mTabLayout!!.getTabAt(1)!!.select() // 圈圈
        fun find(keyword: String, tab: Class<*> = GroupManageUserFragment::class.java): List<String> {
            search.getSearchEditText().setText(keyword)
            // The query runs on the keyboard's search action, sent here as the keyboard would send
            // it.
            search.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            run.follow()
            val texts = ArrayList<String>()
            // single() fails if the fragment manager holds no fragment of that class, or more than
            // one.
            AppRun.collect(search.supportFragmentManager.fragments.single { tab.isInstance(it) }.requireView(), texts)
            return texts
        }
        val found = find("單車")
        // Both groups with 單車 in the name match; 台南小吃團 does not.
        assertTrue(found.toString(), "單車環島社" in found && "週末單車團" in found)
        assertFalse(found.toString(), "台南小吃團" in found)
        // The result row opens that group's page.
        run.clickRow("單車環島社")
        assertTrue(run.current is MMGroupActivity)
        assertTrue(run.screen().toString(), run.screen().texts.any { "單車環島社" in it })
        run.back()
        // A user's name is no group's: 圈圈 shows the empty state, 用戶 the user.
        assertEquals(listOf(search.getString(R.string.no_search_result)), find("阿華"))
        search.mTabLayout!!.getTabAt(2)!!.select() // 用戶
        // find() defaults to the group fragment, so the user tab's GroupMemberFragment is passed
        // explicitly.
        assertTrue(find("阿華", GroupMemberFragment::class.java).contains("阿華"))
    }
}
