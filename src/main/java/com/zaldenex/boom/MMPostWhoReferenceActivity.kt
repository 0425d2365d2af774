/*
 * Shows a single-column list of the posts that PostListAdapter.newFollowingList returns for a post
 * id, sorted by hottest. Pull-to-refresh reloads the list. The views come from ButterKnife, so
 * they are null until bind runs in onCreate. Each load is an Rx stream that the adapter drives
 * with the refresh layout, and it is disposed when the activity is destroyed.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zaldenex.boom.api.BaseRewardActivity
import app.network.SortType
import util.DimenUtil
import animator.CustomItemAnimator
import logging.Logger2
import com.trello.rxlifecycle3.android.ActivityEvent
class MMPostWhoReferenceActivity : BaseRewardActivity() {
    /**
     * Stays null until ButterKnife.bind, and the non-null assertions after it rely on the layout
     * containing every one of these ids.
     */
    @JvmField
    @BindView(R.id.fab)
    var mFAB: FloatingActionButton? = null
    @JvmField
    @BindView(R.id.recyclerView)
    var mRecyclerView: RecyclerView? = null
    @JvmField
    @BindView(R.id.swipeRefreshLayout)
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    /**
     * A value of 0 means no post was given, and onCreate closes the activity in that case.
     */
    private var postId: Int = 0
    private var adapter: PostListAdapter? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    companion object {
        fun createIntent(postId: Int, context: Context?): Intent =
            Intent(context, MMPostWhoReferenceActivity::class.java).apply {
                putExtra("EXTRA_POST_ID", postId)
            }

        fun start(postId: Int, context: Context) {
            context.startActivity(createIntent(postId, context))
        }
    }

    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.activity_post_who_reference)
        ButterKnife.bind(this)
        postId = intent.getIntExtra("EXTRA_POST_ID", 0)
        // getIntExtra returns 0 when the extra is missing, so both a missing id and an explicit 0
        // close the activity.
        if (postId == 0) {
            finish()
            return
        }
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationOnClickListener(View.OnClickListener { v -> this.onBackClick(v) })

        // A staggered grid with one vertical span lays items out as a plain vertical list.
        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = PostListAdapter.newFollowingList(activityContext, postId)
        adapter!!.setShowLevel(false)
        adapter!!.setSortType(SortType.SORT_TYPE_HOTTEST)
        mRecyclerView!!.setLayoutManager(layoutManager)
        mRecyclerView!!.setAdapter(adapter)
        mRecyclerView!!.itemAnimator = CustomItemAnimator()
        mRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(0, 0, 0, DimenUtil.dp(8)))

        mSwipeRefreshLayout!!.setOnRefreshListener { this.onRefresh() }
        mSwipeRefreshLayout!!.isEnabled = true
        // The floating button is not used on this screen, so it is hidden.
        mFAB!!.hide()

        loadPosts()
    }

    public override fun onResume() {
        super.onResume()
        // Redraws the rows on every return to the foreground. An activity that finishes inside
        // onCreate skips onResume, so the adapter is always set by the time this runs.
        adapter!!.notifyDataSetChanged()
    }

    private fun onRefresh() {
        loadPosts()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The adapter loads the data and drives the refresh indicator. Binding to DESTROY disposes the
     * subscription with the activity, and errors are only logged, with an empty message.
     */
    private fun loadPosts() {
        adapter!!.loadDataWithRefresh(mSwipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                // Loaded posts need no further handling here
                { mdPosts -> },
                { throwable -> Logger2.logError(throwable, "") }
            )
    }
}
