/*
 * Shows a single-column list of comments, loaded once when the screen is created. onCreate sets up
 * the adapter and layout manager before calling loadComments. loadComments asks the adapter to
 * fetch data with the swipe-refresh view, and the request lasts only until the activity is
 * destroyed.
 */
package com.zaldenex.boom

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMCustomAppCompactActivity

import com.trello.rxlifecycle3.android.ActivityEvent
import com.zaldenex.boom.CommentRecyclerAdapter

class MMAchievementCommentActivity : MMCustomAppCompactActivity() {

    private var commentAdapter: CommentRecyclerAdapter? = null

    /**
     * A null adapter turns the whole chain into null, so nothing loads. The subscriber ignores the
     * emitted list and only prints errors.
     */
    fun loadComments() {
        (if (commentAdapter != null)
            commentAdapter!!.loadDataWithRefresh(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
        else
            null)
                ?.compose(bindUntilEvent<ArrayList<Any>>(ActivityEvent.DESTROY))
                ?.subscribe({
                }, {
                    it.printStackTrace()
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mmachievent_post)

        commentAdapter = CommentRecyclerAdapter(this)

        // One vertical span makes the staggered grid behave as a plain single column.
        val manager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = commentAdapter
        loadComments()


    }

    companion object {
    }


}
