/*
 * A RecyclerView whose height is capped: when maxHeight is positive, onMeasure replaces the height
 * spec with AT_MOST maxHeight, and setting maxHeight requests a new layout.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2

class MMMaxHeightRecyclerView(context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs)
{
    var maxHeight : Int = 0
        set(value) {
            field = value
            requestLayout()
        }
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        Logger2.log("HOGJJGJGJGG${heightSpec}")
        super.onMeasure(widthSpec, if(maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST ) else heightSpec)
    }
}
