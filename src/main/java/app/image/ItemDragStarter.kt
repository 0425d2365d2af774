/*
 * Declares one method that begins a drag for a given view holder, which may be null.
 */
package app.image

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts a drag of a list row, e.g. when its gripper is touched.
 */
interface ItemDragStarter {
    fun startDrag(viewHolder: RecyclerView.ViewHolder?)
}
