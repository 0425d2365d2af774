/*
 * Feeds a RecyclerView with a post's comments, choosing by mode which MMAPI call loads the first
 * page and which loads older pages. Call setPost, and setParentComment for child lists, before
 * loading or binding, because those paths dereference post and parentComment with !!. Each row is
 * an MMCommentView whose click goes to clickListener and whose delete callback drops the comment
 * from items. highlightedId, set directly or through findCommentById, tints the matching row when
 * it is bound.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.list.LoadMoreAdapter
import app.network.mapToArray

import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMCommentView
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDPost

import io.reactivex.Observable

class CommentRecyclerAdapter constructor(private val context: Context, private var mode: Int = 0) : LoadMoreAdapter() {

    private var post: MDPost? = null
    private var postId: Int = 0
    private var groupId: Int = 0

    private var parentComment: MDComment? = null
    private var enabled = true
    private var highlightedId: Int? = null

    private val pageSize = 20

    init {
        preloadCount = 10
        reversed = true
        // With pageSize 20 this gives a threshold of 10.
        threshold = pageSize / 2
    }

    /**
     * Building the adapter throws NullPointerException if FirebaseAuth has no signed-in user,
     * because uid is null then.
     */
    private val userId = FirebaseAuth.getInstance().uid!!
    private val inflater = LayoutInflater.from(context)

    var clickListener: OnCommentClickListener? = null
        private set

    private fun removeComment(mdComment: MDComment) {
        // If the comment is no longer in items, indexOf gives -1 and nothing is removed.
        val index = items.indexOf(mdComment)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setPost(post: MDPost?) {
        // A null post or one with id 0 is ignored, so the post that was set before stays in use.
        if (post == null || post.id == 0)
            return

        this.post = post
        postId = post.id
        groupId = post.group.id
    }

    fun setParentComment(comment: MDComment) {
        parentComment = comment
    }

    fun setOnCommentClickListener(mOnCommentClickListener: OnCommentClickListener) {
        clickListener = mOnCommentClickListener
    }

    fun setNoMoreListener(listener: (Boolean) -> Unit) {
        // The wrapper reads noMore each time the load-more callback fires, not when the listener
        // is set.
        setLoadMoreListener { listener(noMore) }
    }

    fun setHighlightedId(highlightedId: Int?) {
        this.highlightedId = highlightedId
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun createObservable(): Observable<*> {
        // Mode 2 cannot load at all and throws. Any mode value outside 0 to 3 falls through to the
        // plain comment list below.
        when (mode) {
            MODE_POST_FILTERED_COMMENT_LIST -> {
                return MMAPI.gson
                    .getCommentList(postId, 0, pageSize)
                    .mapToArray()
            }
            MODE_POST_FILTER_FIXED_COMMENT_LIST -> throw IllegalStateException("固定的子留言無法刷新重整")
            MODE_POST_FILTER_CHILDREN_COMMENT_LIST -> {
                return MMAPI.gson
                    .getCommentChildList(parentComment!!.id, 0, pageSize)
                    .mapToArray()
            }
            MODE_POST_FILTER_HOT_COMMENT_LIST -> {
                return MMAPI.gson
                    .getCommentHotList(postId)
                    .mapToArray()
            }
        }

        return MMAPI.gson.getCommentList(postId, 0, pageSize).mapToArray()
    }

    override fun destroy() {
        super.destroy()
        // Clearing the click listener stops holders that are still alive from forwarding clicks
        // after destroy.
        setErrorHandler(null)
        clickListener = null
    }

    override fun createPageObservable(): Observable<*>? {
        // Returns null on an empty list, in the fixed and hot modes, and in child mode when no
        // parent is set. The first page is requested with time 0, and each later page uses the
        // createdTime of the edge item as its cursor.
        if (items.size == 0)
            return null

        // With reversed true, index 0 holds the oldest loaded comment, so its createdTime is the
        // cursor for the next older page; otherwise the last item is used.
        val index = if (reversed) 0 else itemCount - 1

        when (mode) {
            MODE_POST_FILTERED_COMMENT_LIST -> {
                return MMAPI.gson
                    .getCommentList(postId, (items[index] as MDComment).createdTime, pageSize)
                    .mapToArray()
            }
            MODE_POST_FILTER_CHILDREN_COMMENT_LIST -> {
                if (parentComment != null) {
                    return MMAPI.gson
                        .getCommentChildList(parentComment!!.id, (items[index] as MDComment).createdTime, pageSize).mapToArray()
                }
            }
        }

        return null
    }

    override fun getItemId(position: Int): Long {
        // Two comments with equal hashCode get the same stable id.
        return (items[position] as MDComment).hashCode().toLong()
    }

    fun findCommentById(id: Int): Pair<Int, MDComment>? {
        // highlightedId is set before the search, so it changes even when no comment with this id
        // is found.
        highlightedId = id

        (items as ArrayList<MDComment>)
            .forEach {
                if (it.id == id) {
                    // indexOf returns the position of the first item equal to this comment.
                    val index = items.indexOf(it)
                    return Pair(index, it)
                }
            }

        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = MMCommentView(context)
        view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // enabled and post are read here, so later calls to setEnabled or setPost only reach
        // holders created after them.
        return CommentViewHolder(view, context, enabled, post)
    }

    fun bindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = items[position] as MDComment
        val commentView = holder.commentView

        // For example, with highlightedId 42 a comment with id 42 gets the purple tint. Every
        // other row is set to transparent, which clears the tint from a recycled view.
        val backgroundColor = if (highlightedId != null && comment.id == highlightedId)
            R.color.mm_purple_339055a2 else
            R.color.transparent

        commentView.mViewFrame.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, backgroundColor))

        commentView.bindComment(comment, post!!, this.reversed)
        // The delete listener is set again on every bind, so it always removes the comment bound
        // most recently.
        commentView.mOnCommentDeleteListener = MMCommentView.OnCommentDeleteListener { removeComment(it) }
    }

    override fun bindItem(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as CommentViewHolder, position)
    }

    inner class CommentViewHolder(view: View, mContext: Context, isEnabled: Boolean, post: MDPost?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        var commentView = view as MMCommentView
            private set

        init {
            // clickListener is read when the click happens, so a listener set after the holder was
            // created still receives it.
            commentView.mOnCommentClickListener = MMCommentView.OnCommentClickListener {
                clickListener?.onCommentClick(it)
            }
        }
    }

    fun interface OnCommentClickListener {
        fun onCommentClick(comment: MDComment)

    }

    companion object {
        const val MODE_POST_FILTERED_COMMENT_LIST = 0
        const val MODE_POST_FILTER_CHILDREN_COMMENT_LIST = 1
        const val MODE_POST_FILTER_FIXED_COMMENT_LIST = 2
        const val MODE_POST_FILTER_HOT_COMMENT_LIST = 3
    }
}
