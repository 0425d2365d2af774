/*
 * Adapts a single existing view into a list section of at most one row, toggled by showItem and
 * hideItem, with clicks forwarded to the view itself.
 */
package com.zaldenex.boom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * One given view as a list of one row (a part of a ConcatAdapter); the row can be hidden, shown
 * again and clicked.
 */
class SimpleViewAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts visible, so the row is present from the first layout.
     */
    private var shown = true

    fun setClickListener(listener: (View) -> Unit) {
        view.setOnClickListener(listener)
    }

    fun showItem() {
        // The flag guards each notification so it matches a real change in getItemCount; a
        // repeated showItem or hideItem does nothing.
        if (!shown) {
            shown = true
            notifyItemInserted(0)
        }
    }

    fun hideItem() {
        if (shown) {
            shown = false
            notifyItemRemoved(0)
        }
    }

    override fun getItemCount() = if (shown) 1 else 0

    /**
     * Each row is a frame of its own, and the view moves into it when bound (leaving the layout
     * it was inflated in or a row still fading out), as a view can be a row of only one holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            // Full width, with the height taken from the view inside.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        (holder.itemView as FrameLayout).addView(view)
    }
}
