/*
 * Lists one category's original groups page by page. The category id from the intent becomes the
 * GroupListAdapter's listMode. load asks the adapter to fetch its data while it drives the
 * swipe-refresh spinner, and it runs once on creation and again on every pull to refresh.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SortFavoriteBinding
import com.zaldenex.boom.api.BaseRewardActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2

/**
 * All original groups of one category, in pages (GroupListAdapter with the category as its mode).
 */
class MMGroupOriginalMoreActivity : BaseRewardActivity() {

    private lateinit var binding: SortFavoriteBinding
    private lateinit var adapter: GroupListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SortFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = intent.getStringExtra(EXTRA_TITLE)
        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = GroupListAdapter(this)
        // A missing category id gives mode 0.
        adapter.listMode = intent.getIntExtra(EXTRA_CATEGORY_ID, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        // The request is dropped when the activity is destroyed, and a failure is only logged.
        adapter.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.error(it, "") })
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        @JvmStatic
        fun start(context: Context, categoryId: Int, title: String?) {
            val intent = Intent(context, MMGroupOriginalMoreActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }
}
