package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HideFromHomeSettingBinding
import com.zaldenex.boom.api.BaseRewardActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2

/**
 * Shows a list filled by GroupAdapter inside a pull-to-refresh layout, and runs the same load both
 * on first open and on each swipe.
 */
class MMHideFromHomeSettingActivity : BaseRewardActivity() {
    lateinit var binding: HideFromHomeSettingBinding
    lateinit var mAdapter: GroupAdapter

    companion object {
        /**
         * Opens the screen with an explicit intent that carries no extras, so callers pass nothing
         * but a context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MMHideFromHomeSettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because the toolbar, the content view and the list setup
        // all read views from it.
        binding = HideFromHomeSettingBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        setContentView(binding.root)

        // The adapter is assigned before loadItems runs, because reading the lateinit property any
        // earlier would throw.
        mAdapter = GroupAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadItems()
        }
        loadItems()
    }

    /**
     * The stream is bound until DESTROY, so it stops when the activity is destroyed. A successful
     * result is ignored and an error is only logged.
     */
    fun loadItems() {
        mAdapter.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.error(it, "") })
    }
}
