/*
 * Drives long-press reordering for a RecyclerView and never enables swiping. getMovementFlags
 * decides per row whether dragging is allowed and in which directions. onMove forwards position
 * swaps between rows of the same view type to the adapter. An optional class whitelist and the
 * dragEnabled switch narrow or widen the allowed moves.
 */
package app.image

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.ListAdapters

open class ItemDragCallback(private var adapter: ReorderableAdapter) : ItemTouchHelper.Callback() {
    /**
     * When empty, every view holder may be dragged; otherwise only holders that are instances of a
     * listed class can move.
     */
    val allowedViewHolderClasses = ArrayList<Class<*>>()

    /**
     * When true, horizontal drag is added on top of vertical.
     */
    private var dragEnabled = false

    fun setDragEnabled(targetState: Boolean) {
        dragEnabled = targetState
    }


    /**
     * Swipe flags are always 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView,
                                  viewHolder: RecyclerView.ViewHolder): Int {
        var dragFlags = if (dragEnabled) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }

        if (viewHolder is ListAdapters.GroupViewHolder) {
            // A group row of view type 0 gets 0 flags, so it cannot move.
            if (viewHolder.itemViewType == 0) {
                return dragFlags and (0)
            }
            // 群組項目只能上下拖曳
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }

        if (allowedViewHolderClasses.isEmpty()) {
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        allowedViewHolderClasses.forEach {
            if (it.isAssignableFrom(viewHolder.javaClass)) {
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
            }
        }
        // None of the listed classes matched, so the row cannot move.
        return 0
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Moves across view types are refused. Otherwise the adapter receives the current adapter
        // positions, and true reports the move as done.
        return if (source.itemViewType == target.itemViewType) {
            adapter.onItemMove(source.bindingAdapterPosition, target.bindingAdapterPosition)
            true
        } else false
    }

    /**
     * Empty body; isItemViewSwipeEnabled returns false.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false
}
