/*
 * ItemDecoration that gives the same four offsets to every child and zero offsets to the first
 * headerCount adapter positions.
 */
package com.zaldenex.boom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same offsets around every item of a list or grid; the first [headerCount] adapter positions
 * (headers spanning the width) get none.
 */
class GridSpacingItemDecoration @JvmOverloads constructor(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val headerCount: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: with headerCount 2, positions 0 and 1 get no offsets and position 2 gets all
        // four. A child without a position (-1) falls outside the range and gets the full offsets.
        if (position in 0 until headerCount) outRect.set(0, 0, 0, 0) else outRect.set(left, top, right, bottom)
    }
}
