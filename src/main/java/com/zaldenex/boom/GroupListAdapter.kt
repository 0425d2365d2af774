/*
 * Shows a paged list of groups in a RecyclerView and lets the user act on each row.
 * createObservable builds the first request and createPageObservable each later one, both choosing
 * the status filter and arguments by listMode, while bindItem fills each row and wires its
 * buttons. Apply and audit taps go through joinGroup, which either calls applyToGroup directly or,
 * for a group with a cost or level gate, fetches the signed-in user's profile and opens
 * GroupApplyDialog. applyToGroup writes the status returned by the server back into the matching
 * entry in items and redraws, so the buttons follow the new status.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOApplyGroup

import app.analytics.AnalyticsTracker
import app.binding.ViewRecycleGroupListItemBinding
import app.list.LoadMoreAdapter
import app.network.ApiResultObserver
import app.network.mapToArray

import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Collections

import logging.Logger2

class GroupListAdapter(private val mContext: Context): LoadMoreAdapter() {
    /**
     * Selects the query in both request builders: null filters on 一般成員_2, 板主_3 and 管理員_4; 0 uses
     * the wider status list and passes 1 as the second argument; any other value passes 2 plus
     * listMode itself as the third. Both builders read it on every call, so set it before the
     * first load.
     */
    var listMode : Int? = null

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * First-page request; every branch passes 0 and 10 as the last two arguments, where
     * createPageObservable passes itemCount in place of the 0.
     */
    override fun createObservable(): Observable<ArrayList<MDGroup>> {
        return when(listMode) {
            null -> { // 加入
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4
                    ), null, null, 0, null, 0, 10).mapToArray()
            }
            0 -> {
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.EMPTY_0,
                        MDEGroupStatus.申請中_1,
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4,

                        MDEGroupStatus.邀請中_6,
                        MDEGroupStatus.邀請申請中_7
                    ),
                    1, null, null, null, 0, 10).mapToArray()
            }
            else -> {
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.EMPTY_0,
                        MDEGroupStatus.申請中_1,
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4,

                        MDEGroupStatus.邀請中_6,
                        MDEGroupStatus.邀請申請中_7
                    ),
                    2, listMode, null, null, 0, 10).mapToArray()
            }
        }
    }

    /**
     * Reorders only the already loaded items and redraws them all; nothing is refetched, and the
     * item count stays the same for the next page request.
     */
    fun shuffle() {
        Collections.shuffle(items)
        notifyDataSetChanged()
    }

    /**
     * Same filters as createObservable, but passes the current itemCount where the first request
     * passes 0; for example, with 20 groups loaded the call ends with 20 and 10.
     */
    override fun createPageObservable(): Observable<ArrayList<MDGroup>> {
        return when(listMode) {
            null -> { // 加入
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4
                    ),
                    null, null, 0, null, itemCount, 10
                ).mapToArray()
            }
            0 -> {
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.EMPTY_0,
                        MDEGroupStatus.申請中_1,
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4,

                        MDEGroupStatus.邀請中_6,
                        MDEGroupStatus.邀請申請中_7
                    ),
                    1, null, null, null, itemCount, 10).mapToArray()
            }
            else -> {
                MMAPI.endpoint.getGroupList(
                    listOf(
                        MDEGroupStatus.EMPTY_0,
                        MDEGroupStatus.申請中_1,
                        MDEGroupStatus.一般成員_2,
                        MDEGroupStatus.板主_3,
                        MDEGroupStatus.管理員_4,

                        MDEGroupStatus.邀請中_6,
                        MDEGroupStatus.邀請申請中_7
                    ),
                    2, listMode, null, null, itemCount, 10).mapToArray()
            }
        }
    }

    /**
     * Sends an apply request with the group's id, levelThreshold and costMoney; on success the
     * server's status replaces group.status.
     */
    private fun applyToGroup(group: MDGroup) {
        Logger2.info("直接申請加入")
        val costMoney = group.costMoney
        val levelThreshold = group.levelThreshold
        MMAPI.endpoint.applyGroup(MDOApplyGroup(group.id, levelThreshold, costMoney))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(mContext) {
                override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
                    // Status goes onto the passed group first; the branches below copy it to the
                    // equal entry in items and redraw only when such an entry exists.
                    group.status = MDEGroupStatus.getByValue(result.data.status)
                    // Any result other than 申請中_1 logs an apply event, and 一般成員_2 also logs a
                    // join. Results other than EMPTY_0, 一般成員_2 and 申請中_1 update nothing in items
                    // and trigger no redraw.
                    if (group.status != MDEGroupStatus.申請中_1){
                        AnalyticsTracker.instance.logGroupApply(group.id)
                        when (group.status) {
                            MDEGroupStatus.EMPTY_0 -> {
                                if (items.contains(group)) {
                                    (items[items.indexOf(group)] as MDGroup).status = group.status
                                    notifyDataSetChanged()
                                }
                            }

                            MDEGroupStatus.一般成員_2 -> {
                                AnalyticsTracker.instance.logGroupJoin(group.id)
                                if (items.contains(group)) {
                                    (items[items.indexOf(group)] as MDGroup).status = group.status
                                    notifyDataSetChanged()
                                }
                            }
                            else -> {
                            }
                        }
                    }else if (group.status == MDEGroupStatus.申請中_1) {
                        // 申請中_1 updates the row without logging, so on redraw the audit button
                        // takes the place of the apply button.
                        if (items.contains(group)) {
                            (items[items.indexOf(group)] as MDGroup).status = group.status
                            notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Handles the apply and audit buttons. 申請中_1 and 邀請申請中_7 go straight to applyToGroup. An
     * EMPTY_0 group the user is not a member of, per isMeMember, applies directly only when
     * costMoney, levelThreshold and costDiamond are all 0; otherwise the dialog path runs. Any
     * other status does nothing.
     */
    internal fun joinGroup(group: MDGroup) {
        if (group.status == MDEGroupStatus.申請中_1 || group.status == MDEGroupStatus.邀請申請中_7) {
            applyToGroup(group)
        } else if (!group.isMeMember() && group.status == MDEGroupStatus.EMPTY_0) {
            val costMoney = group.costMoney
            val levelThreshold = group.levelThreshold
            val costDiamond = group.costDiamond
            if (costMoney == 0 && levelThreshold == 0 && costDiamond == 0) {
                applyToGroup(group)
            } else {
                // Requires a signed-in Firebase user, since uid is force-unwrapped. The fetched
                // profile is passed with the group to GroupApplyDialog, along with an empty
                // callback.
                MMAPI.endpoint.getUserProfile(FirebaseAuth.getInstance().uid!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiResultObserver<APIObjectResultKT<MDUser>>(mContext) {
                        override fun handleSuccess(result: APIObjectResultKT<MDUser>) {
                            GroupApplyDialog(mContext, group, result.data, {}).show()
                        }
                    })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(ViewRecycleGroupListItemBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GroupViewHolder
        val group = items[position] as MDGroup
        // group.privacy is used as an array index and must be 0, 1 or 2: 0 and 2 give
        // ic_privacy_public_1_, and 1 gives ic_privacy_closed_1_.
        holder.binding.groupNameText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            intArrayOf(R.drawable.ic_privacy_public_1_, R.drawable.ic_privacy_closed_1_, R.drawable.ic_privacy_public_1_)[group.privacy],
            0
        )
        holder.binding.groupNameText.text = group.name
        holder.binding.hashtagText.text = group.hashtagString
        // The row hides based on group.hashtag being empty, even though the text shown comes from
        // hashtagString.
        holder.binding.hashtagText.visibility = if (group.hashtag.isEmpty()) View.GONE else View.VISIBLE
        // The URL is MMAPI.groupImageUrl with group.picture appended; the default group icon shows
        // while loading and after a failure.
        Picasso.get().load(MMAPI.groupImageUrl + group.picture)
            .placeholder(R.drawable.ic_group_default2)
            .error(R.drawable.ic_group_default2)
            .into(holder.binding.groupPictureImage)
        // At most one action button shows per row: apply for EMPTY_0, join for 一般成員_2, 板主_3 or
        // 管理員_4, and audit for 申請中_1. Other statuses, such as 邀請中_6 or 邀請申請中_7, show none.
        holder.binding.applyButton.visibility = if (group.status == MDEGroupStatus.EMPTY_0) View.VISIBLE else View.GONE
        holder.binding.joinButton.visibility = if (group.status == MDEGroupStatus.一般成員_2 || group.status == MDEGroupStatus.板主_3 || group.status == MDEGroupStatus.管理員_4) View.VISIBLE else View.GONE
        holder.binding.auditButton.visibility = if (group.status == MDEGroupStatus.申請中_1) View.VISIBLE else View.GONE
        // Listeners are set again on every bind, so a recycled holder acts on the group it now
        // shows.
        holder.binding.auditButton.setOnClickListener { joinGroup(group) }
        holder.binding.applyButton.setOnClickListener { joinGroup(group) }
        holder.binding.verifiedBadge.visibility = if (group.verified == 1) View.VISIBLE else View.GONE
        // The join button and the whole row both open MMGroupActivity for this group.
        holder.binding.joinButton.setOnClickListener {
            MMGroupActivity.startActivity(
                group.id, group, mContext)
        }
        holder.itemView.setOnClickListener {
            MMGroupActivity.startActivity(
                group.id, group, mContext)
        }
    }

    inner class GroupViewHolder(val binding: ViewRecycleGroupListItemBinding): RecyclerView.ViewHolder(binding.root)
}
