package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ReportListBinding
import com.zaldenex.boom.api.BaseRewardActivity
import logging.Logger2
import com.trello.rxlifecycle3.android.ActivityEvent

/**
 * A group's reported posts (group settings → report list), one report card each.
 */
class MMReportListActivity : BaseRewardActivity() {

    private lateinit var binding: ReportListBinding

    private lateinit var adapter: PostListAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)
        if (groupId == 0) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = PostListAdapter.newGroupFilteredList(this, groupId)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { loadReports() }
        loadReports()
    }

    private fun loadReports() {
        adapter.loadDataWithRefresh(binding.swipeRefresh)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.logError(it, "") })
    }

    companion object {
        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"

        @JvmStatic
        fun start(groupId: Int, context: Context) {
            context.startActivity(Intent(context, MMReportListActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId))
        }
    }
}
