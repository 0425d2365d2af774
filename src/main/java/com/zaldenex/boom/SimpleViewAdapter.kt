package com.zaldenex.boom

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One given view as a list of one row (a part of a ConcatAdapter); the row can be hidden, shown
 * again and clicked.
 */
class SimpleViewAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var shown = true

    fun setClickListener(listener: (View) -> Unit) {
        view.setOnClickListener(listener)
    }

    fun showItem() {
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

    /** The view leaves the layout it was inflated in (a row must not have a parent yet). */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        (view.parent as? ViewGroup)?.removeView(view)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
