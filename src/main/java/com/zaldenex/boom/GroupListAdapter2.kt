/*
 * Shows the user's groups in a RecyclerView, with position 0 drawn as an "add" header instead of a
 * group. createObservable fetches the groups, and the LoadMoreAdapter base keeps the results in
 * mArrayList, which bindView reads by position. Every row uses the same GroupHeaderItemBinding
 * layout, and bindView switches between its add section and its group section. listener must be
 * assigned before the header can be tapped.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.GroupHeaderItemBinding
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler.mapToArray

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso

import io.reactivex.Observable

class GroupListAdapter2(val mContext: Context): LoadMoreAdapter() {
    /**
     * Dereferenced with !! in the header's click handler, so it has to be set before that row is
     * clicked.
     */
    var listener:GroupHeaderListener? = null
    /**
     * Refers to the base adapter's mArrayList object as it is when the adapter is constructed.
     */
    var groups = mArrayList
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    interface GroupHeaderListener{
        fun onHeaderClicked();
    }
    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int): GroupFavoriteViewHolder {
        val v = GroupHeaderItemBinding.inflate(mLayoutInflater, parent, false);
        return GroupFavoriteViewHolder(v)
    }

    override fun createObservable():Observable<ArrayList<MDGroup>> {

        // Requests only groups whose status is 一般成員_2, 板主_3 or 管理員_4, and turns the API result
        // into an ArrayList for the base adapter.
        return mapToArray(MMAPI.endpoint.getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, 1, null, 0, 1000));
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position:Int) {
        bindView(holder as GroupFavoriteViewHolder, position);
    }

    override fun createPageObservable(): Observable<ArrayList<Any>>? {
        return null;
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position);
    }


    private fun bindView(holder:GroupFavoriteViewHolder, position:Int) {
        // The cast runs before the header check, so the element at position 0 must also be an
        // MDGroup even though its data is never shown.
        val groupFavoriteData = mArrayList[position] as MDGroup

        // the first row is the "add" header instead of a group
        if(position==0) {
            // Both sections' visibility is set in each branch because a recycled holder may last
            // have shown the other kind of row.
            holder.binding.addLayout.visibility = View.VISIBLE
            holder.binding.groupLayout.visibility = View.GONE
            holder.binding.addLayout.setOnClickListener{view -> run{
                this.listener!!.onHeaderClicked();
            }
            }
        } else {
            holder.binding.addLayout.visibility = View.GONE
            holder.binding.groupLayout.visibility = View.VISIBLE
            holder.binding.groupName.text = groupFavoriteData.name
            Picasso.get().load(MMAPI.groupImageUrl + groupFavoriteData.picture).placeholder(R.drawable.group_picture_placeholder).error(R.drawable.group_picture_placeholder).into(holder.binding.groupPicture);

            // Setting the listener on every bind replaces the one left from the holder's previous
            // group.
            holder.binding.pictureLayout.setOnClickListener{view -> MMGroupActivity.startActivity(groupFavoriteData.id, groupFavoriteData, mContext)}
            holder.binding.verifiedBadge.visibility = if (groupFavoriteData.verified == 1) View.VISIBLE else View.GONE
        }
    }


    inner class GroupFavoriteViewHolder( val binding: GroupHeaderItemBinding): RecyclerView.ViewHolder(binding.root)

}
