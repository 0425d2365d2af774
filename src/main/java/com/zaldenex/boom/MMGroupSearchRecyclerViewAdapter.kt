/*
 * Feeds group search results into a RecyclerView through LoadMoreAdapter. searchGroups stores the
 * keyword and starts a refresh load. createObservable reads that keyword to fetch matching groups
 * and unwraps each result to its array. bindItem then renders each MDGroup row with its name,
 * privacy icon, hashtags, picture, member count and verified badge. Tapping a row opens
 * MMGroupActivity for that group, and every item-count query is reported to the optional listener.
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

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso

import java.util.Arrays

import text.StringUtils
import app.list.LoadMoreAdapter
import io.reactivex.Observable
import logging.Logger

class MMGroupSearchRecyclerViewAdapter(mContext: Context, var keyword: String?) : LoadMoreAdapter() {
    interface OnCountChangedListener {
        fun onCountChanged(count: Int)
    }

    val context: Context
    val inflater: LayoutInflater
    var listener: OnCountChangedListener? = null

    init {
        this.context = mContext
        this.inflater = LayoutInflater.from(mContext)
    }

    /**
     * RecyclerView calls this often during layout, so onCountChanged can receive the same count
     * many times and should stay cheap.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        listener?.onCountChanged(count)
        return count
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.view_content)
        var mViewContent: View? = null

        @JvmField
        @BindView(R.id.imageView_groupPicture)
        var mImageViewGroupPicture: ImageView? = null

        @JvmField
        @BindView(R.id.textView_groupName)
        var mTextViewGroupName: TextView? = null

        @JvmField
        @BindView(R.id.textView_groupUserCount)
        var mTextViewGroupUserCount: TextView? = null

        @JvmField
        @BindView(R.id.view_group_verified)
        var mViewGroupVerified: View? = null

        @JvmField
        @BindView(R.id.textView_groupHashtag)
        var mTextViewGroupHashtag: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    override fun createObservable(): Observable<ArrayList<MDGroup>>? {
        // With an empty keyword no request is made. An error observable carrying a prompt to enter
        // a keyword is returned, and the map only gives it the right result type.
        if (StringUtils.isEmpty(keyword)) {
            return Observable.error<APIArrayResultKT<MDGroup>>(
                    IllegalStateException("請輸入關鍵字")
            ).map {
                it.array
            }
        } else {
            // The query passes the seven listed statuses, three null arguments, the keyword, and
            // the fixed values 0 and 50. The response is then mapped down to its array.
            return MMAPI.getEndpoint().getGroupList(
                    Arrays.asList(
                            MDEGroupStatus.EMPTY_0,
                            MDEGroupStatus.申請中_1,
                            MDEGroupStatus.一般成員_2,
                            MDEGroupStatus.板主_3,
                            MDEGroupStatus.管理員_4,
                            MDEGroupStatus.邀請中_6,
                            MDEGroupStatus.邀請申請中_7),
                    null,
                    null,
                    null,
                    keyword,
                    0,
                    50
            ).map {
                it.array
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val theView = inflater.inflate(R.layout.view_recycle_group_search, parent, false)
        val viewHolder = NormalViewHolder(theView)
        // The position is read when the click happens, so the group opened follows any later moves
        // of the row.
        viewHolder.mViewContent!!.setOnClickListener({
            val item = mArrayList[viewHolder.adapterPosition] as MDGroup
            MMGroupActivity.startActivity(item.id, item, context)
        })
        return viewHolder
    }

    /**
     * Returning null means this adapter supplies no separate observable for later pages.
     */
    override fun createPageObservable(): Observable<ArrayList<MDGroup>>? {
        return null
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        holder as NormalViewHolder
        val group = mArrayList[position] as MDGroup
        holder.mTextViewGroupName!!.text = group.name
        // privacy is used as an index: 0 and 2 show ic_private and 1 shows ic_public. Any other
        // value throws ArrayIndexOutOfBoundsException.
        val privacyTextIndexes = intArrayOf(R.drawable.ic_private, R.drawable.ic_public, R.drawable.ic_private)
        holder.mTextViewGroupName!!.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, privacyTextIndexes[group.privacy], 0
        )
        holder.mTextViewGroupHashtag?.text = group.hashtagString

        holder.mTextViewGroupHashtag?.visibility = if(group.hashtag.isEmpty()) View.GONE else View.VISIBLE
        // The picture name is appended to groupImageUrl. The default sticker image shows while
        // loading and if the load fails.
        Picasso.get()
                .load(MMAPI.groupImageUrl + group.picture)
                .placeholder(R.drawable.img_cicle_sticker_default)
                .error(R.drawable.img_cicle_sticker_default)
                .into(holder.mImageViewGroupPicture)

        // Counts above 10000 are shown in units of ten thousand with one decimal, so 12345 becomes
        // "1.2萬", while exactly 10000 stays "10000". String.format uses the default locale, so the
        // decimal separator can vary.
        val userCountDisplayString = if (group.userCount > 10000) {
            String.format("%.1f萬", group.userCount / 10000.0f)
        } else {
            group.userCount.toString()
        }
        val userCountString = group.userCount.toString()
        holder.mTextViewGroupUserCount!!.text = userCountDisplayString;
        // Both branches set visibility because holders are reused. Only the value 1 shows the
        // badge.
        if (group.verified == 1) {
            holder.mViewGroupVerified!!.visibility = View.VISIBLE
        } else {
            holder.mViewGroupVerified!!.visibility = View.GONE
        }

    }
    /**
     * The keyword is assigned before loadDataWithRefresh because createObservable reads this
     * field. Errors, including the empty-keyword one, are only logged.
     */
    fun searchGroups(keyword: String?, swipeRefreshLayout: SwipeRefreshLayout) {
        this.keyword = keyword
        loadDataWithRefresh(swipeRefreshLayout).subscribe({ groups ->
        }, {
            Logger.error(it, "")
        })
    }
}
