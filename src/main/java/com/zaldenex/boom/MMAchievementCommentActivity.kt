package com.zaldenex.boom

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMCustomAppCompactActivity

import app.boom.core.CommentAdapter
import com.bc3ts.baoliao.R.id as ViewIds
import app.boom.core.rx.refreshData

class MMAchievementCommentActivity : MMCustomAppCompactActivity() {

    private var commentAdapter: CommentAdapter? = null

    /**
     * Does nothing while commentAdapter is null. The request is bound to DESTROY, and errors are
     * only printed.
     */
    fun loadComments() {
        (if (commentAdapter != null)
            commentAdapter!!.refreshData(findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout))
        else
            null)
                ?.throw_(protected_(g.n0.b.e.a_2.DESTROY))
                ?.g0({
                }, {
                    it.printStackTrace()
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mmachievent_post)

        commentAdapter = CommentAdapter(this)

        // A staggered grid with one span lays the comments out as a single vertical list.
        val manager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = commentAdapter
        // Loading starts only after the adapter has been attached to the RecyclerView.
        loadComments()


    }

    companion object {
    }


}
