/*
 * Lists the groups hidden from the home screen, fetched as one array through createObservable,
 * with a delete control on each row. A tap sends a delete request for that group. When the request
 * succeeds on the main thread, the row is removed from mArrayList and the adapter is notified of
 * that exact position.
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupHideFromHomeBinding
import app.list.LoadMoreAdapter
import logging.Logger2
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class GroupAdapter : LoadMoreAdapter() {

    inner class GroupViewHolder(var binding: GroupHideFromHomeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.viewDelete.setOnClickListener { _ ->
                val group = try {
                    // The holder position can be -1 or stale, and the item may not be an MDGroup.
                    // Any such failure ends the click with no request sent.
                    mArrayList[bindingAdapterPosition] as MDGroup
                } catch (e: Exception) {
                    return@setOnClickListener
                }
                // Failures are only logged, so the row stays in the list.
                MMAPI.getApiService()
                    .deleteGroupHideFromHome(group.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                        val index = mArrayList.indexOf(group)
                        if (index >= 0) {
                            mArrayList.removeAt(index)
                            this@GroupAdapter.notifyItemRemoved(index)
                        }
                    }, { e -> Logger2.log(e, "") })
            }
        }
    }

    /**
     * No page observable is supplied; the whole list comes from createObservable.
     */
    override fun createPageObservable(): Observable<*>? {
        return null
    }

    override fun createObservable(): Observable<*>? {
        return RxErrorHandler.mapToArray(MMAPI.getApiService().getGroupHideFromHome())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = GroupHideFromHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val group = mArrayList[position] as MDGroup
        val binding = (holder as GroupViewHolder).binding
        binding.textViewGroupName.text = group.name
        val drawable = group.groupPrivacyIconResourceId
        // The privacy icon goes in the end slot, to the right of the group name.
        binding.textViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
        // Only verified == 1 shows the badge; any other value hides it.
        binding.viewGroupVerified.visibility = if (group.verified == 1) View.VISIBLE else View.GONE
        // The URL is the base group image URL plus the picture name. The placeholder shows while
        // loading and stays if the load fails.
        val groupImageUrl = MMAPI.groupImageUrl + group.picture
        GlideHelper
            .getRequestManager(binding.imageViewGroupPicture)
            .load(groupImageUrl)
            .placeholder(R.drawable.group_picture_placeholder)
            .error(R.drawable.group_picture_placeholder)
            .into(binding.imageViewGroupPicture)
    }
}
