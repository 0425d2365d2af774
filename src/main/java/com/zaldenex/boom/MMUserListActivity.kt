/*
 * Builds a one-column user list whose contents MMMemberRecycleViewAdapter chooses from the user id
 * and list type in the launch intent. loadUsers is the single load path: onCreate runs it once and
 * every pull-to-refresh runs it again. Each run passes the refresh layout to the adapter and ties
 * the returned stream to the activity's lifetime.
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
 * A list of users related to one user: 1 the users they follow, 2 the signed-in user's block list
 * (with unblock), 3 their fans. Pull to refresh reloads it.
 */
class MMUserListActivity : BaseRewardActivity() {
    /**
     * Both are assigned in onCreate before the first loadUsers; calling loadUsers earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MMMemberRecycleViewAdapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        val userId = intent.getStringExtra(EXTRA_USER_ID) ?: run { finish(); return }
        // A missing type defaults to 1, the follow list.
        val listType = intent.getIntExtra(EXTRA_LIST_TYPE, 1)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Types 2 and 3 get their own titles; 1 and any other value show the follow title.
        supportActionBar?.setTitle(when (listType) {
            2 -> R.string.user_list_block
            3 -> R.string.user_list_fans
            else -> R.string.user_list_follow
        })
        toolbar.setNavigationOnClickListener { finish() }

        adapter = MMMemberRecycleViewAdapter(this, userId, listType)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        swipeRefreshLayout = findViewById(R.id.swipRefreshLayout)
        // Each pull reruns the same load as the first one.
        swipeRefreshLayout.setOnRefreshListener { loadUsers() }
        loadUsers()
    }

    /**
     * Disposed on DESTROY, so a reply arriving after the activity is gone is not delivered. The
     * success callback is empty: showing the users is left to the adapter, and failures are only
     * logged.
     */
    fun loadUsers() {
        adapter.loadWithRefresh(swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({}, { Logger2.error(it, "") })
    }

    companion object {
        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_LIST_TYPE = "EXTRA_LIST_TYPE"

        @JvmStatic
        fun startForUser(userId: String?, listType: Int, context: Context) {
            context.startActivity(Intent(context, MMUserListActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_LIST_TYPE, listType))
        }
    }
}
