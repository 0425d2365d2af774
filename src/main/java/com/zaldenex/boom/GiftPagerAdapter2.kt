/*
 * Lays out a gift list as swipeable pages of a 2-row, 4-column grid, eight cells per page, and
 * tracks one tapped gift as the selection. instantiateItem builds a GridLayout for a page, and
 * fillPage fills it with cells bound by bindGift; empty slots get invisible cells. Each bound cell
 * stores its holder in its tag, and getItemPosition reads those tags back to decide whether a page
 * can stay after the data changes. filterByType replaces the visible list, clears the selection
 * and asks the pager to refresh, so selected positions always index into the current list.
 */
package com.zaldenex.boom

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import callback.OnItemActionListener
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.model.GiftType
import com.zaldenex.boom.model.MDGift
import logging.Logger2

class GiftPagerAdapter2(rawGiftList: List<MDGift>) : PagerAdapter() {

    /**
     * The unfiltered source list; filterByType always filters from this, so filters don't stack.
     */
    private val allGifts: List<MDGift> = rawGiftList
    /**
     * The list actually paged and bound. Every position passed to bindGift, getItemPosition and
     * getSelectedGift is an index into this list.
     */
    private var gifts: List<MDGift> = rawGiftList
    var listener: OnItemActionListener? = null
    private val selection = Selection()
    private val columns = 4
    private val rows = 2

    class GiftViewHolder(val itemView: View) {
        val nameText = itemView.findViewById<TextView>(R.id.tvName)!!
        val pointText = itemView.findViewById<TextView>(R.id.tvPoint)!!
        val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)!!
    }

    /**
     * Holds the highlighted cell and its gift index together, so the highlight and the index are
     * set and cleared as a pair.
     */
    class Selection {
        var selectedHolder: GiftViewHolder? = null
        var selectedPosition: Int? = null

        fun select(holder: GiftViewHolder, position: Int) {
            changeHolder(holder)
            selectedPosition = position
        }

        fun hasSelection(): Boolean {
            return selectedHolder != null && selectedPosition != null
        }

        fun clear() {
            selectedPosition = null
            changeHolder(null)
        }

        /**
         * Un-highlights the old holder before highlighting the new one. If the same holder is
         * tapped again, it ends up highlighted. Passing null only removes the highlight.
         */
        fun changeHolder(holder: GiftViewHolder?) {
            selectedHolder?.let { deselect(it) }
            holder?.let { highlight(it) }
            selectedHolder = holder
        }

        fun highlight(holder: GiftViewHolder) {
            holder.itemView.setBackgroundColor(0xFFFAF2FC.toInt())
        }

        fun deselect(holder: GiftViewHolder) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * A null type shows only STANDARD and ULTIMATE gifts, not every type. The selection is cleared
     * because its stored index would point into the old list.
     */
    fun filterByType(type: GiftType?) {
        gifts = ArrayList<MDGift>().also { list ->
            if (type == null) {
                allGifts.forEach { if (it.type == GiftType.STANDARD || it.type == GiftType.ULTIMATE) list.add(it) }
            } else {
                allGifts.forEach { if (it.type == type) list.add(it) }
            }
        }

        clearSelection()
        notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val grid = GridLayout(context).apply {
            rowCount = rows
            columnCount = columns
            orientation = GridLayout.HORIZONTAL
            // The page index is stored on the grid so getItemPosition can later find which slice
            // of gifts this page showed.
            tag = position
        }

        fillPage(grid, position)

        container.addView(grid)

        // The grid itself is the page key, which is why isViewFromObject compares by identity.
        return grid
    }

    /**
     * Cells are added in gift order, so child i of the grid holds the page's i-th slot. Example
     * with 11 gifts on page 1: slots run 8..15, gifts 8..10 go in row 0 at columns 0 to 2, and
     * invisible cells fill 11..15.
     */
    fun fillPage(grid: GridLayout, position: Int) {
        val context = grid.context
        val itemsPerPage = rows * columns

        val firstGiftOnPage = itemsPerPage * position
        val firstEmptyOnLastPage = firstGiftOnPage + itemsPerPage - 1

        // Only the last page can be short, so only there is the end clamped to the final gift
        // index.
        val lastGiftOnPage = if (position + 1 == count) {
            Math.min(firstEmptyOnLastPage, gifts.size - 1)
        } else {
            firstEmptyOnLastPage
        }

        var currentGift = firstGiftOnPage
        while (currentGift <= lastGiftOnPage) {
            val item = inflateGiftView(grid)
            val holder = createViewHolder(item)
            bindGift(holder, currentGift)

            // Each page holds two rows, so an offset below the column count goes in row 0 and
            // anything else goes in row 1.
            val yIndex = if (currentGift - firstGiftOnPage < columns) 0 else 1

            // The column is the gift index modulo 4. This works because every page starts at a
            // multiple of 8, which is also a multiple of the column count.
            grid.addView(item, GridLayout.LayoutParams(
                    GridLayout.spec(yIndex, 1, 1f),
                    GridLayout.spec(currentGift % columns, 1, 1f)))
            currentGift++
        }

        // Pad the rest of the page with invisible cells so the grid keeps its shape
        currentGift = lastGiftOnPage + 1
        while (currentGift <= firstEmptyOnLastPage) {
            val yIndex = if (currentGift - firstGiftOnPage < columns) 0 else 1

            val item = inflateGiftView(grid)
            item.visibility = View.INVISIBLE
            grid.addView(item, GridLayout.LayoutParams(
                    GridLayout.spec(yIndex, 1, 1f),
                    GridLayout.spec(currentGift % columns, 1, 1f)))
            currentGift++
        }
    }

    fun inflateGiftView(grid: ViewGroup): View =
            LayoutInflater.from(grid.context).inflate(R.layout.item_grid_gift, grid, false)

    fun createViewHolder(item: View): GiftViewHolder = GiftViewHolder(item)

    fun bindGift(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        val context = holder.itemView.context

        holder.pointText.text = "${gift.money} ${context.getString(R.string.money)}"
        holder.nameText.text = gift.name

        val iconId = GiftIcons.getGiftIconId(context, gift.id)
        Glide.with(context).load(iconId).into(holder.iconView)

        // The listener captures this binding's position. Rebinding after a filter installs a new
        // listener with the new index.
        holder.itemView.setOnClickListener {
            selection.select(holder, position)
            listener?.onItemSelected()
        }

        // getItemPosition reads this tag back to check which gift the cell shows.
        holder.itemView.tag = holder
    }

    /**
     * The page count rounds up, so 9 gifts make 2 pages and an empty list makes 0 pages.
     */
    override fun getCount(): Int =
            Math.ceil(gifts.size.toDouble() / (columns * rows)).toInt().also {
                Logger2.log(it)
                Logger2.log(it)
                Logger2.log(it)
                Logger2.log(it)
                Logger2.log(it)
            }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    @Suppress("DEPRECATION")
    override fun getItemPosition(obj: Any): Int {
        val item = obj as View
        val context = item.context
        val currencySuffix = context.getString(R.string.money)

        // This relies on the page index tag set in instantiateItem.
        val position = item.tag as Int
        val itemsPerPage = rows * columns
        val firstGiftOnPage = itemsPerPage * position

        // This page lies past the end of the current list, so the pager must drop it.
        if (firstGiftOnPage > gifts.size - 1) {
            return POSITION_NONE
        }

        val firstEmptyOnLastPage = firstGiftOnPage + itemsPerPage - 1
        val lastGiftOnPage = Math.min(firstEmptyOnLastPage, gifts.size - 1)

        if (obj is GridLayout) {
            var currentGift = firstGiftOnPage
            // Compares each cell's displayed name and price text with the current gift at that
            // index. Any mismatch, or a cell without a holder, makes the pager rebuild the page.
            while (currentGift <= lastGiftOnPage) {
                val view = obj.getChildAt(currentGift % itemsPerPage)

                val tag = view.tag
                if (tag is GiftViewHolder) {
                    val gift = gifts[currentGift]
                    if (tag.nameText.text != gift.name || tag.pointText.text != "${gift.money} $currencySuffix") {
                        return POSITION_NONE
                    }
                } else {
                    return POSITION_NONE
                }

                currentGift++
            }

            currentGift = lastGiftOnPage
            while (currentGift <= firstEmptyOnLastPage) {
                val view = obj.getChildAt(currentGift % itemsPerPage)

                val tag = view.tag
                if (tag != null) {
                    return POSITION_NONE
                }

                currentGift++
            }

            return POSITION_UNCHANGED
        } else {
            throw Exception("Wrong layout type! Should be GridLayout.")
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Returns null when nothing is selected. The stored index is valid because filterByType clears
     * the selection whenever the list changes.
     */
    fun getSelectedGift(): MDGift? = if (selection.hasSelection()) gifts[selection.selectedPosition!!] else null

    fun clearSelection() = selection.clear()
}
