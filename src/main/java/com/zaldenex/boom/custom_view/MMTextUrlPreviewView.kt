/*
 * Hosts a RecyclerView with a vertical LinearLayoutManager and a ContentAdapter inside a vertical
 * LinearLayout. Each setter passes its value straight to that adapter, so the adapter holds all
 * content and styling and the view keeps no state of its own.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.ContentAdapter

class MMTextUrlPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val mRecyclerView: RecyclerView
    val mAdapter: ContentAdapter

    init {
        orientation = VERTICAL
        mRecyclerView = RecyclerView(context)
        mRecyclerView.setLayoutManager(LinearLayoutManager(context))
        mAdapter = ContentAdapter(context)
        mRecyclerView.setAdapter(mAdapter)
        // The list is added with wrap-content width and height, so its size follows the rows the
        // adapter produces.
        addView(mRecyclerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setText(content: String) {
        mAdapter.setContent(content)
    }

    fun setTextSize(unit: Int, size: Float) {
        mAdapter.setTextSize(unit, size)
    }

    fun setHashTagColor(color: Int) {
        mAdapter.setHashtagColor(color)
    }

    fun setTextColor(color: Int) {
        mAdapter.setTextColor(color)
    }
}
