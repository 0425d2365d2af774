/*
 * Shows a two-tab pager for one user, its pages supplied by FriendTagPagerAdapter with the user id
 * from the launch intent.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.BaseRewardActivity

/**
 * What a user follows: the users (好友) and the hashtags (標籤), one tab each.
 */
class MMUserFollowListActivity : BaseRewardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_follow_list)
        // Without a user id the screen finishes at once; the return skips the toolbar and pager
        // setup, although the layout was already set.
        val userId = intent.getStringExtra(EXTRA_USER_ID) ?: run { finish(); return }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.user_list_follow)
        toolbar.setNavigationOnClickListener { finish() }

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // The user id reaches the pages only through this adapter.
        viewPager.adapter = FriendTagPagerAdapter(supportFragmentManager, this, userId)
        // Tab titles come from the adapter's page titles.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"

        @JvmStatic
        fun start(userId: String?, context: Context) {
            // A null userId is stored as a null extra, which onCreate reads back as missing, so
            // the screen closes right away.
            context.startActivity(Intent(context, MMUserFollowListActivity::class.java).putExtra(EXTRA_USER_ID, userId))
        }
    }
}
