/*
 * Backs a group search list. refreshSearch stores a keyword and subscribes to loadDataWithRefresh,
 * and createObservable builds the query from that stored keyword. Results sit in mArrayList, from
 * which bindGroupView fills each GroupViewHolder. An empty keyword produces an error instead of a
 * request. countListener is told the item count whenever RecyclerView asks for it.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso

import app.list.LoadMoreAdapter
import logging.Logger2
import text.StringUtils

import io.reactivex.Observable

class GroupSearchAdapter(val mContext: Context, var keyword:String?) : LoadMoreAdapter(){
    private val inflater = LayoutInflater.from(mContext)
    /**
     * Called from getItemCount, so it can receive the same count many times.
     */
    public var countListener: ItemCountListener? = null

    interface ItemCountListener {
        fun onCountChanged(cnt: Int);
    }

    fun refreshSearch(keyword:String?, swipeRefreshLayout: SwipeRefreshLayout?){
        this.keyword = keyword
        // Only failures are handled here, by logging; an empty keyword arrives on this path as the
        // error built in createObservable.
        loadDataWithRefresh(swipeRefreshLayout).subscribe({},
                { throwable -> Logger2.logError(throwable, "") })
    }

    override fun createObservable(): Observable<ArrayList<Any>> {
        if(StringUtils.isEmpty(this.keyword)){
            // The error never emits an item, so map never runs; it only gives the
            // Observable<ArrayList<Any>> return type.
            return Observable.error<APIArrayResultKT<Any>>(IllegalStateException("請輸入關鍵字")).map{ it.array }

        } else {
            // Searches across all seven listed statuses, which is wider than the three used by
            // GroupListAdapter2. It copies the result array into a new ArrayList<Any>.
            return MMAPI.getEndpoint().getGroupList(listOf(MDEGroupStatus.EMPTY_0, MDEGroupStatus.申請中_1, MDEGroupStatus.一般成員_2,
                                    MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4, MDEGroupStatus.邀請中_6, MDEGroupStatus.邀請申請中_7),
                                    null, null, null, this.keyword, 0, 50).map{ ArrayList<Any>(it.array) }
        }
    }

    override fun createPageObservable(): Observable<ArrayList<Any>>? {
        return null;
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        if (countListener != null) {
            countListener!!.onCountChanged(count)
        }
        return count
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = inflater.inflate(R.layout.view_recycle_group_search, parent, false)
        val viewHolder = GroupViewHolder(view)
        // The group is looked up at click time through adapterPosition, so this listener, set
        // once, stays correct after the holder is rebound.
        viewHolder.contentView!!.setOnClickListener { v ->
            val group = mArrayList[viewHolder.adapterPosition] as MDGroup
            MMGroupActivity.startActivity(group.id, group, mContext)
        }
        return viewHolder
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindGroupView(holder as GroupViewHolder, position)
    }

    private fun bindGroupView(holder: GroupViewHolder, position: Int) {
        val groupData = mArrayList[position] as MDGroup

        holder.groupName!!.text = groupData.name
        // lock icon drawables, indexed by the group's privacy level
        val privacyDrawables = intArrayOf(R.drawable.ic_group_locked, R.drawable.ic_group_open, R.drawable.ic_group_locked)
        // privacy must be 0, 1 or 2: 1 gets the open icon, 0 and 2 the locked one, and any other
        // value indexes past the array.
        holder.groupName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, privacyDrawables[groupData.privacy], 0)

        holder.hashtag?.text = groupData.hashtagString
        // The text is always assigned, but the view is hidden when the hashtag collection is
        // empty.
        holder.hashtag?.visibility = if(groupData.hashtag.isEmpty()) View.GONE else View.VISIBLE

        Picasso.get().load(MMAPI.groupImageUrl + groupData.picture).placeholder(R.drawable.group_picture_placeholder)
                .error(R.drawable.group_picture_placeholder).into(holder.groupPicture);

        // counts above 10000 are shown in units of 萬
        val formatedCount: String
        // The test is strictly greater, so 10000 prints as "10000". 12345 becomes 12345 / 10000.0
        // = 1.2345, which is shown as "1.2萬".
        if (groupData.userCount > 10000) {
            formatedCount = String.format("%.1f萬", groupData.userCount / 10000.0f)
        } else {
            formatedCount = groupData.userCount.toString()
        }
        val count = groupData.userCount.toString()
        holder.userCount!!.text = formatedCount
        // Only the value 1 shows the badge; any other value hides it.
        if (groupData.verified == 1) {
            holder.verifiedView!!.visibility = View.VISIBLE
        } else {
            holder.verifiedView!!.visibility = View.GONE
        }
    }

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var contentView: View?
        var groupPicture: ImageView?
        var groupName: TextView?
        var userCount: TextView?
        var verifiedView: View?
        var hashtag: TextView?

        init {
            ButterKnife.bind(this, view)
            contentView = view.findViewById(R.id.view_content)
            groupPicture = view.findViewById(R.id.imageView_groupPicture)
            groupName = view.findViewById(R.id.textView_groupName)
            userCount = view.findViewById(R.id.textView_groupUserCount)
            verifiedView = view.findViewById(R.id.view_group_verified)
            hashtag = view.findViewById(R.id.textView_groupHashtag)
        }
    }
}
