/*
 * Loads the user's items in one request, with no paging because createPageObservable returns null,
 * and can keep only exchangeable items. In exchangeable mode a row tap toggles selectedItem, whose
 * setter notifies onSelectionChanged, and a full redraw moves the highlight. In the other mode a
 * tap opens ItemDetailDialog with listener as its success callback.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.UserItemBinding
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUserItem
import io.reactivex.Observable
import logging.Logger

class UserItemAdapter(private val mContext: Context) : LoadMoreAdapter() {
    var listener: (() -> Unit)? = null
    var exchangeableOnly = false
    var selectedItem: MDUserItem? = null
        set(value) {
            // The callback fires on every assignment, even when the value is unchanged or null.
            field = value
            onSelectionChanged?.invoke(field)
        }
    var onSelectionChanged: ((MDUserItem?) -> Unit)? = null
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    override fun createObservable(): Observable<ArrayList<MDUserItem>> {
        // With exchangeableOnly set, only items whose exchangeable is true are kept. A list with
        // no exchangeable item becomes empty.
        return RxErrorHandler.mapToArray(MMAPI.api.getUserItemList()).map { list ->
            if (exchangeableOnly) {
                // Skip everything before the first exchangeable item
                var foundOne = false
                val exList = ArrayList<MDUserItem>()
                // Both branches add only items whose exchangeable is true, so the result is every
                // such item in the original order; items with false or null are dropped.
                for (o in list) {
                    if (!foundOne) {
                        if (o.exchangeable == true) {
                            exList.add(o)
                            foundOne = true
                        }
                    } else if (o.exchangeable == true) {
                        exList.add(o)
                    }
                }
                exList
            } else list
        }
    }

    override fun createPageObservable(): Observable<ArrayList<MDUserItem>>? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(UserItemBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindUserItem(holder as UserViewHolder, position)
    }

    fun bindUserItem(holder: UserViewHolder, position: Int) {
        val item: MDUserItem = mArrayList.get(position) as MDUserItem
        GlideHelper.getRequestManager(holder.binding.itemImage).load(item.image)
            .into(holder.binding.itemImage)
        holder.binding.itemName.setText(item.name)
        holder.binding.itemCount.setText(item.count.toString())
        holder.binding.usingText.visibility = if (item.using) View.VISIBLE else View.GONE
        // Highlighting compares each item with selectedItem by equality, so an equal item from a
        // reloaded list stays highlighted.
        holder.binding.roundKornerLayout.setBackgroundResource(if (item == selectedItem) R.color.mm_purple_faf2fc else R.color.mm_white_f8f8f8)
    }

    inner class UserViewHolder(val binding: UserItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            itemView.setOnClickListener { v: View? ->
                Logger.log(getBindingAdapter())
                Logger.log(getBindingAdapterPosition())
                Logger.log(getAbsoluteAdapterPosition())
                // A negative position means the row no longer maps to data, for example while it
                // is being removed, so the tap is ignored.
                if (bindingAdapterPosition < 0) return@setOnClickListener
                if (exchangeableOnly) {
                    // Tapping the selected item clears the selection; tapping another one selects
                    // it. The full data-set refresh rebinds every row so the old highlight is
                    // cleared as well.
                    selectedItem =
                        if (mArrayList.get(getBindingAdapterPosition()) == selectedItem) null
                        else mArrayList
                            .get(bindingAdapterPosition) as MDUserItem?
                    notifyDataSetChanged()
                } else {
                    val userItem = mArrayList[bindingAdapterPosition] as MDUserItem
                    val md = ItemDetailDialog(mContext, userItem)
                    // listener is read at tap time, so its value when the dialog opens is the one
                    // passed on.
                    md.successCallback = listener
                    md.show()
                }
            }
        }
    }
}
