/*
 * Sets up a search screen whose pager pages come from ForumPagerAdapter, built for the group id
 * carried in the launch intent. A submitted query goes through performSearch, which trims it,
 * keeps it in keyword, calls resetPageLoaded and then calls refreshPage for the current page.
 * After that, every page selection calls refreshPage again with the kept keyword. The views are
 * bound by ButterKnife.bind in onCreate, so the non-null assertions on them hold only after that
 * call.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.MMCustomAppCompactActivity

/**
 * The search screen: a search box over the pages of ForumPagerAdapter (all of the app, or the
 * pages of one group when a group id is given). A search runs on the page shown and on each other
 * page when it is first shown.
 */
class MMSearchActivity : MMCustomAppCompactActivity() {

    /**
     * Exposed as plain Java fields so the binding step in onCreate can assign them; all four stay
     * null until ButterKnife.bind runs.
     */
    @JvmField
    var mToolbar: Toolbar? = null

    @JvmField
    var mViewPager: ViewPager? = null

    @JvmField
    var mTabLayout: TabLayout? = null

    @JvmField
    var mEditTextSearch: EditText? = null

    private var pagerAdapter: ForumPagerAdapter? = null

    /**
     * The last trimmed, non-blank query; while it is still empty, selecting a page triggers no
     * refresh.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationOnClickListener { finish() }

        // An intent without the extra yields -1, the whole-app case of startSearch.
        val groupId = intent.getIntExtra(EXTRA_GROUP_ID, -1)
        pagerAdapter = ForumPagerAdapter(supportFragmentManager, this, groupId)
        mViewPager!!.adapter = pagerAdapter
        // A limit equal to the page count keeps every page's fragment alive once created, so
        // switching tabs does not rebuild pages.
        mViewPager!!.offscreenPageLimit = pagerAdapter!!.count
        mTabLayout!!.setupWithViewPager(mViewPager)
        mViewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (keyword.isNotEmpty()) pagerAdapter!!.refreshPage(keyword, position)
            }
        })

        // Only the keyboard's search action starts a search and is consumed; returning false for
        // other actions leaves them to the EditText's default handling.
        mEditTextSearch!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(v.text.toString())
                true
            } else false
        }
        // findViewById returns null when the layout lacks this view, and the safe call then leaves
        // no cancel handler.
        findViewById<View>(R.id.view_cancelSearch)?.setOnClickListener {
            mEditTextSearch!!.setText("")
            // Clearing the box starts no new search and keeps keyword, so later page switches
            // still refresh with the old query; when groupFragment is null, only the text is
            // cleared.
            pagerAdapter!!.groupFragment?.showResults()
        }
    }

    /**
     * Throws NullPointerException if called before onCreate has bound the views.
     */
    fun getSearchEditText(): EditText = mEditTextSearch!!

    /**
     * Example: "  cat " becomes "cat", is stored and refreshes the current page; "   " trims to
     * empty and returns at once, leaving the previous keyword and pages untouched.
     */
    fun performSearch(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) return
        this.keyword = trimmed
        hideKeyboard()
        pagerAdapter!!.resetPageLoaded()
        pagerAdapter!!.refreshPage(trimmed, mViewPager!!.currentItem)
    }

    companion object {
        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"

        /** groupId -1 searches the whole app; a group id searches that group's members, posts and tags. */
        @JvmStatic
        fun startSearch(activity: Activity, sharedView: View?, groupId: Int) {
            // The group id travels as EXTRA_GROUP_ID and is read back in onCreate.
            activity.startActivity(Intent(activity, MMSearchActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId))
        }
    }
}
