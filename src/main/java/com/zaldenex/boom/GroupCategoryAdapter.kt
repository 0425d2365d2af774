/*
 * Shows group categories in a paged RecyclerView list, where the constructor's viewType fixes the
 * layout and tap behavior: 0 gives a single-choice layout, 2 a multi-select layout, and any other
 * value a horizontal layout whose rows open MMGroupOriginalMoreActivity. LoadMoreAdapter fetches
 * pages through createObservable and createPageObservable and binds rows through bindItem, which
 * forwards to bindCategory. Multi-select state lives in selectedIds and goes to the
 * OnSelectionChangedListener after each toggle. Single choice is kept in each MDGroupCategory's
 * isCheck flag and goes to the OnCategoryClickListener; a call is skipped while its listener is
 * null.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bc3ts.baoliao.R
import com.makeramen.roundedimageview.RoundedImageView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroupCategory
import com.squareup.picasso.Picasso
import app.binding.GroupCategoryBinding
import app.binding.HorizontalGroupCategoryBinding
import app.binding.GroupCategoryBinding2
import io.reactivex.Observable
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import java.util.ArrayList

class GroupCategoryAdapter(mContext: Context, viewType: Int) : LoadMoreAdapter() {
    /**
     * Fixed once per adapter, so all rows share one layout; it is compared with the three
     * constants below, never with RecyclerView's per-position type.
     */
    private val viewType: Int
    private val checkableType = 0
    private val defaultType = 1
    private val signInType = 2
    /**
     * Only the sign-in type reads or changes it: an id is added when it is absent and removed when
     * present. The listener receives this same list instance.
     */
    var selectedIds: ArrayList<Int> = ArrayList()//用于记录选中的分类 id

    interface OnCategoryClickListener {
        fun onCategoryClick(categoryId: Int)
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selectedIds: ArrayList<Int>)
    }

    private val context: Context

    private val layoutInflater: LayoutInflater

    private var selectionListener: OnSelectionChangedListener? = null
    private var itemClickListener: OnCategoryClickListener? = null

    init {
        this.context = mContext
        this.viewType = viewType
        layoutInflater = LayoutInflater.from(mContext)
    }

    /**
     * The per-position type i is ignored; a viewType other than checkableType or signInType falls
     * through to the horizontal layout.
     */
    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): GroupCategoryViewHolder {
        val viewHolder: GroupCategoryViewHolder
        if (viewType == checkableType) {
            viewHolder = GroupCategoryViewHolder(
                GroupCategoryBinding.inflate(
                    layoutInflater,
                    viewGroup,
                    false
                )
            )
        } else if (viewType == signInType) {
            viewHolder = GroupCategoryViewHolder(
                GroupCategoryBinding2.inflate(
                    layoutInflater,
                    viewGroup,
                    false
                )
            )
        } else {
            viewHolder = GroupCategoryViewHolder(
                HorizontalGroupCategoryBinding.inflate(
                    layoutInflater, viewGroup, false
                )
            )
        }
        return viewHolder
    }

    /**
     * Loads the picture from MMAPI.groupCategoryUrl plus category.picture, with a placeholder,
     * then styles and wires the row by viewType. Every branch sets a new click listener, so a
     * recycled holder never keeps a listener bound to an older category.
     */
    fun bindCategory(holder: GroupCategoryViewHolder, i: Int) {
        val category = items[i] as MDGroupCategory
        Picasso.get()
            .load(MMAPI.groupCategoryUrl + category.picture)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.categoryImage)
        val isCheck = category.isCheck
        // Selection is read from selectedIds by id, so a recycled row shows the right state for
        // its new category.
        if (viewType == signInType) {
            if (selectedIds.contains(category.id)) {
                holder.coverImage.visibility = View.VISIBLE
                holder.coverImage.setImageResource(R.color.mm_white_99ffffff)
                (holder.binding as GroupCategoryBinding2).imageViewCheck
                    .setImageResource(R.drawable.ic_category_checked)
            } else {
                holder.coverImage.visibility = View.GONE
                (holder.binding as GroupCategoryBinding2).imageViewCheck
                    .setImageResource(R.drawable.ic_category_unchecked)
            }
            // A toggle updates only this row's views and does not notify the adapter. For example,
            // selecting id 7 when the list holds [3] passes [3, 7] to the listener.
            holder.itemView.setOnClickListener { view: View? ->
                if (selectedIds.contains(category.id)) {
                    // Removes the id by value, not by index.
                    selectedIds.remove((category.id))
                    (holder.binding.imageViewCheck)
                        .setImageResource(R.drawable.ic_category_unchecked)
                    holder.coverImage.visibility = View.GONE
                    selectionListener?.onSelectionChanged(selectedIds)
                } else {
                    holder.coverImage.visibility = View.VISIBLE
                    holder.coverImage.setImageResource(R.color.mm_white_99ffffff)
                    holder.binding.imageViewCheck
                        .setImageResource(R.drawable.ic_category_checked)
                    selectedIds.add((category.id))
                    selectionListener?.onSelectionChanged(selectedIds)
                }
            }
        } else if (viewType == checkableType) {
            if (isCheck) {
                holder.categoryImage.clearColorFilter()
                holder.coverImage.setImageResource(R.color.mm_purple_b39055a2)
            } else {
                holder.coverImage.setImageResource(android.R.color.transparent)
                holder.categoryImage.clearColorFilter()
                holder.categoryImage.setColorFilter(ContextCompat.getColor(context, R.color.black))
            }
            // The tap checks only the category with the tapped id and unchecks every other one. It
            // then redraws all rows so the previous choice loses its purple cover.
            holder.itemView.setOnClickListener { view: View? ->
                val categoryId = category.id
                // This loop variable shadows the outer category; the comparison uses the id
                // captured before the loop.
                for (category in this.items as ArrayList<MDGroupCategory>) {
                    category.isCheck = (categoryId == category.id)
                }
                itemClickListener?.onCategoryClick(categoryId)
                notifyDataSetChanged()
            }
        } else {
            // In the default view type, a tap on a row opens MMGroupOriginalMoreActivity.
            holder.itemView.setOnClickListener { MMGroupOriginalMoreActivity.start(context, category.id, category.name) }
        }

        holder.categoryTextView.setText(category.name)
    }

    fun setOnCategoryClickListener(mOnItemClickListener: OnCategoryClickListener) {
        itemClickListener = mOnItemClickListener
    }

    fun setOnSelectionChangedListener(mOnItemListClickListener: OnSelectionChangedListener) {
        selectionListener = mOnItemListClickListener
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, i: Int) {
        bindCategory((holder as GroupCategoryViewHolder), i)
    }

    override fun createObservable(): Observable<*> {
        return RxErrorHandler.mapToArray(
            MMAPI.endpoint.getGroupCategoryList(
                0, 20
            )
        )
    }

    /**
     * Later pages pass the current itemCount where the first page passes 0, so the start grows
     * with what is already loaded; both ask for 20.
     */
    override fun createPageObservable(): Observable<*> {
        return RxErrorHandler.mapToArray(
            MMAPI.endpoint.getGroupCategoryList(
                this.itemCount,
                20
            )
        )
    }

    /**
     * Views are looked up by id because the three binding classes differ. Every layout must
     * contain all three ids, or the !! throws while the holder is built.
     */
    inner class GroupCategoryViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var categoryImage: RoundedImageView
        var coverImage: RoundedImageView
        var categoryTextView: TextView


        init {
            categoryTextView = binding.root.findViewById<TextView>(R.id.textViewCategory)!!
            categoryImage =
                binding.root.findViewById<RoundedImageView>(R.id.roundedImageView_group_category)!!
            coverImage =
                binding.root.findViewById<RoundedImageView>(R.id.roundedImageView_group_category_cover)!!
            binding.root.setOnClickListener(View.OnClickListener { view: View? -> })
        }
    }

}
