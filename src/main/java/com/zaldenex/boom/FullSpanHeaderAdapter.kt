/*
 * Turns one externally supplied view into a RecyclerView adapter holding a single item, which
 * callers can show or hide by switching the count between 1 and 0. onCreateViewHolder moves the
 * view into a fresh FrameLayout. onBindViewHolder makes it span every column of a staggered grid
 * and fires firstBindCallback once.
 */
package com.zaldenex.boom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FullSpanHeaderAdapter(private val view: View) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: View.OnClickListener? = null
    var firstBindCallback: (() -> Unit)? = null

    private var itemCount: Int = 1
    private var firstBind = true

    fun setItemCount(count: Int) {
        // Skipping an unchanged count avoids a full notifyDataSetChanged rebind when showItem or
        // hideItem is called repeatedly.
        if (this.itemCount == count) return
        this.itemCount = count
        notifyDataSetChanged()
    }

    fun showItem() {
        setItemCount(1)
    }

    fun hideItem() {
        setItemCount(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        // Only StaggeredGridLayoutManager params have isFullSpan; under other layout managers the
        // header keeps its normal layout.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }

        // The flag belongs to the adapter instance, so the callback fires on the first bind only,
        // even after the header is hidden and shown again.
        if (firstBind) {
            firstBindCallback?.invoke()
            firstBind = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        (view.parent as ViewGroup?)?.also {
            it.removeView(view)
        }

        val headerContainer = FrameLayout(view.context)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        headerContainer.layoutParams = layoutParams
        headerContainer.addView(view)
        headerContainer.clipToPadding = false
        headerContainer.clipChildren = false

        return HeaderViewHolder(headerContainer)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        init {
            // clickListener is read when the holder is created, so assigning it later does not
            // reach holders that already exist.
            itemView.setOnClickListener(clickListener)
        }
    }
}
