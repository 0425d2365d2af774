/*
 * Shows a post's body in a vertical list. The view builds a RecyclerView with a linear layout
 * manager and a PostBodyAdapter in code. bindPost and both colour setters only forward their
 * values to that adapter, which does all the rendering.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.PostBodyAdapter
import com.zaldenex.boom.model.MDPost

class MMPostContentUrlPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val mRecyclerView: RecyclerView
    val mAdapter: PostBodyAdapter

    init {
        orientation = VERTICAL
        mRecyclerView = RecyclerView(context)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = PostBodyAdapter(context)
        mRecyclerView.adapter = mAdapter
        // The list wraps its content in both directions inside this layout.
        addView(mRecyclerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun bindPost(mdPost: MDPost, flags: Int) {
        mAdapter.updatePost(mdPost)
    }
    fun setHashTagColor(pColor: Int) {
        mAdapter.setHashtagColor(pColor)
    }
    fun setTextColor(pColor: Int) {
        mAdapter.setTextColor(pColor)
    }
}
