/*
 * Shows the user's violation notices in a single-column list filled by MMViolationAdapter.
 * onCreate sets up the toolbar and list and starts the first load, and pull-to-refresh reruns the
 * same load.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zaldenex.boom.api.BaseRewardActivity
import logging.Logger2

/**
 * My violation notices (profile settings → 違規紀錄, deep link boom://violation/), page by page
 * from `/violation/list`.
 */
class MMViolationActivity : BaseRewardActivity() {

    private lateinit var adapter: MMViolationAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_violation)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_violation_list)
        setSupportActionBar(toolbar)
        // Non-null here because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        adapter = MMViolationAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Assigned before loadViolations runs, which needs it.
        swipeRefreshLayout = findViewById(R.id.swipRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener { loadViolations() }
        loadViolations()
    }

    /**
     * Hands the refresh layout to the adapter's load and stops the subscription when the activity
     * is destroyed; nothing is done on success here, and errors are only logged.
     */
    private fun loadViolations() {
        adapter.loadDataWithRefresh(swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.logError(it, "") })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MMViolationActivity::class.java))
        }
    }
}
