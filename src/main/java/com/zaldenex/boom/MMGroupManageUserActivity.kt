/*
 * Shows a group's members split by status, with one pager page for each of 一般成員_2, 板主_3 and 管理員_4.
 * onCreate needs both a non-zero group id and the group object from the intent. Both are then
 * handed to GroupPagerAdapter, and the TabLayout mirrors its pages.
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
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup

/**
 * A group's members in one tab per status (members, moderators, admins), each a MemberListFragment.
 */
class MMGroupManageUserActivity : BaseRewardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_manage_user)
        val groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)
        val group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup?
        if (groupId == 0 || group == null) {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = group.name
        toolbar.setNavigationOnClickListener { finish() }

        val pagerAdapter = GroupPagerAdapter(supportFragmentManager, this, groupId, group)
        pagerAdapter.setStatuses(arrayListOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4))
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = pagerAdapter
        // setupWithViewPager builds the tabs from the adapter's pages and keeps the selected tab
        // and the visible page in step.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }

    companion object {
        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"

        @JvmStatic
        fun start(groupId: Int, group: MDGroup?, context: Context) {
            val intent = Intent(context, MMGroupManageUserActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_GROUP_DATA, group)
            context.startActivity(intent)
        }
    }
}
