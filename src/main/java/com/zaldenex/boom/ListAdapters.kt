/*
 * Shows the user's groups as a reorderable list with one header row in front of them.
 * createObservable issues a single getGroupList request filtered by three MDEGroupStatus values,
 * and createPageObservable offers no page observable. Every adapter position p above 0 maps to
 * items[p - 1], and binding, deletion and drag moves all keep that offset. A touch-down on a row's
 * gripper hands its holder to ItemDragStarter, and onItemMove swaps the backing entries as rows
 * are dragged.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso
import app.binding.RecycleGroupFavoriteSortBinding
import io.reactivex.Observable
import logging.Logger2
import app.network.RxErrorHandler
import app.list.LoadMoreAdapter
import app.image.ItemDragStarter
import app.image.ReorderableAdapter
import java.util.Arrays
import java.util.Collections

class ListAdapters(
    private val context: Context,
    private var dragStartListener: ItemDragStarter
) : LoadMoreAdapter(), ReorderableAdapter {

    /**
     * The two view type values tell the header row from group rows; both inflate the same layout,
     * so they differ only in which sub-layout is visible.
     */
    private var headerViewType = 0
    private val itemViewType = 1
    private val layoutInflater = LayoutInflater.from(context)

    // Position 0 is the header, so list items are shifted by one.
    override fun getItemCount(): Int {
        // Logs the backing item count before the header row is added to it.
        Logger2.log("" + super.getItemCount())
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < 1) headerViewType else itemViewType
    }

    /**
     * Both view types get the same binding; bindGroupItem turns it into a header by hiding
     * contentLayout and showing tagLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(
            RecycleGroupFavoriteSortBinding.inflate(layoutInflater, parent, false)
        )
    }

    private fun bindGroupItem(holder: GroupViewHolder, position: Int) {
        val privacyIcon = intArrayOf(R.drawable.icon_public_16, R.drawable.icon_club_16,
            R.drawable.icon_public_16
        )
        // For the header, the root's touch listener is cleared and it is made non-clickable, so it
        // cannot be dragged or tapped like a group row.
        val type = getItemViewType(position)
        if (type == headerViewType) {
            holder.binding.tagLayout.visibility = View.VISIBLE
            holder.binding.contentLayout.visibility = View.GONE
            holder.binding.root.setOnTouchListener(null)
            holder.binding.root.isClickable = false
        } else if (type == itemViewType) {
            // Subtracting one skips the header, so adapter position 1 binds items[0].
            val itemData = items[position - 1] as MDGroup
            // itemData.privacy indexes the three-entry array and must be 0, 1 or 2; 0 and 2 both
            // give icon_public_16 and 1 gives icon_club_16.
            holder.binding.groupName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                privacyIcon[itemData.privacy], 0
            )
            holder.binding.groupName.text = itemData.name
            // The group's picture path is appended to MMAPI.groupImageUrl, and R.drawable.boys
            // shows while loading and on error.
            Picasso.get().load(MMAPI.groupImageUrl + itemData.picture).placeholder(R.drawable.boys).error(R.drawable.boys).
            into(holder.binding.groupPicture)
            // The position is read from the holder at click time rather than captured at bind
            // time, so it reflects any drags since binding; a row at adapter position 3 removes
            // items[2].
            holder.binding.deleteView.setOnClickListener { view ->
                items.removeAt(holder.adapterPosition - 1)
                notifyItemRemoved(holder.adapterPosition)
            }
            // Returning false leaves the touch unconsumed; only ACTION_DOWN starts a drag.
            holder.binding.gripperView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragStartListener.startDrag(holder)
                    }
                    return false
                }
            })
        }
    }

    /**
     * The header never moves, and nothing is swapped onto it; a drag from 2 to 3 swaps items[1]
     * and items[2] and reports the move in adapter positions.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Logger2.log("from" + fromPosition)
        if(fromPosition == 0){
            return
        }
        Logger2.log("TO" + toPosition)
        if (toPosition != 0 && fromPosition != 0) {
            Collections.swap(items, fromPosition - 1, toPosition - 1)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun createObservable(): Observable<*> {
        return RxErrorHandler.mapToArray(
            MMAPI.endpoint.getGroupList(
                Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                null,
                null,
                1,
                null,
                0,
                1000
            )
        )
    }

    /**
     * Returns null, so no page observable is offered beyond the initial one.
     */
    override fun createPageObservable(): Observable<*>? {
        return null
    }

    /**
     * The LoadMoreAdapter hook for rows; the cast holds because onCreateViewHolder only makes
     * GroupViewHolder.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindGroupItem(holder as GroupViewHolder, position)
    }

    inner class GroupViewHolder(
        val binding: RecycleGroupFavoriteSortBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
