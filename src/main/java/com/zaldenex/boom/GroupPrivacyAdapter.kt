/*
 * Builds a paged list of group privacy options for one group type, in which a tap leaves a single
 * option checked. Pages of ten come from MMAPI: the first at offset 0, later ones at the current
 * item count. A row shows its check mark if its own flag is set or if its id equals selectedId,
 * which setSelection presets. A tap moves the flag to the tapped item, reports its id to the
 * listener and clears selectedId.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupPrivacyItemBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroupPrivacy
import io.reactivex.Observable

class GroupPrivacyAdapter(private val mContext: Context, private val groupType : Int) : LoadMoreAdapter() {

    private var mLayoutInflater: LayoutInflater? = LayoutInflater.from(mContext)

    var listPosition = 0

    var itemClickListener: OnItemClickListener? = null
    /**
     * -1 means no preset. A matching id shows as checked on top of the items' own flags.
     */
    var selectedId : Int = -1
    interface OnItemClickListener {
        fun onItemSelected(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupPrivacyViewHolder {
        val binding = GroupPrivacyItemBinding.inflate(mLayoutInflater!!,parent,false)
        return GroupPrivacyViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GroupPrivacyViewHolder

        val privacyItem = mArrayList[position] as MDGroupPrivacy

        holder.nameView!!.text = privacyItem.name
        holder.contentView!!.text = privacyItem.content
        val isChecked = privacyItem.isCheck
        // With a preset of 5, the row with id 5 shows checked even if another row's isCheck is
        // true.
        holder.checkImage.visibility = if (isChecked || selectedId == privacyItem.id) View.VISIBLE else View.GONE
        holder.binding.privacyLayout.setOnClickListener(View.OnClickListener { v ->
            val selected = privacyItem.id
            // Every other item's flag is cleared, so only items with the tapped id stay checked.
            // This assumes all elements are MDGroupPrivacy.
            for (item in mArrayList as ArrayList<MDGroupPrivacy>) {
                item.isCheck = (selected == item.id)
            }
            itemClickListener?.onItemSelected(selected)
            // Reset after the listener runs, so a setSelection call made inside the listener is
            // overwritten here.
            selectedId = -1
            notifyDataSetChanged()
        })
    }

    /**
     * The id takes effect the next time each row is bound.
     */
    fun setSelection(position: Int,id: Int) {
        listPosition = position
        selectedId = id
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        itemClickListener = mOnItemClickListener
    }

    override fun createObservable(): Observable<*>? {

        return MMAPI.api.getGroupPrivacyList(0, 10,groupType).mapToArray()
    }

    override fun createPageObservable(): Observable<*>? {

        // Uses itemCount as the offset; after one full page of 10, the next request starts at 10.
        return MMAPI.api.getGroupPrivacyList(itemCount, 10,groupType).mapToArray()
    }

    inner class GroupPrivacyViewHolder(val binding : GroupPrivacyItemBinding) : RecyclerView.ViewHolder(binding.root) {

        var nameView : TextView? = binding.privacyNameText
        var contentView : TextView? = binding.privacyContentText
        var checkImage : ImageView = binding.imageViewCheck

        init {
            // Consume clicks on the item root
            binding.root.setOnClickListener { }
        }
    }
}
