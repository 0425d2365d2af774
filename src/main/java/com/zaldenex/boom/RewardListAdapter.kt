/*
 * Lists the users who rewarded a post, loading from one of two endpoints chosen by rewardType: 0
 * selects the money rewards and any other value selects the diamond rewards. The load-more base
 * class asks createObservable for rows and calls bindItem for each one. Each load also passes the
 * response's total count to an optional listener and, when the host is MMPostMoneyRewardActivity,
 * to the matching tab title. This adapter supplies no page observable.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewRecyclePostMoneyRewardBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMUserPhotoView
import com.zaldenex.boom.model.MDPostReward
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.list.LoadMoreAdapter

class RewardListAdapter(mContext: Context, val postId:Int, val rewardType:Int) :
    LoadMoreAdapter() {

    private val inflater: LayoutInflater
    private val context: Context
    private var attachedRecyclerView: RecyclerView? = null
    /**
     * Receives the response's count each time the money list loads; it is null unless set by code
     * in the same module.
     */
    internal var rewardCountListener: ((Int) -> Unit)? = null
    /**
     * Same as above, for the diamond list.
     */
    internal var diamondCountListener: ((Int) -> Unit)? = null

    init {
        context = mContext
        inflater = LayoutInflater.from(mContext)
    }

    override fun createObservable(): Observable<ArrayList<MDPostReward>> {
        // For example, rewardType 0 calls getPostReward, while 1 or 2 both call
        // getPostRewardDiamond.
        return if (rewardType == 0) {
            MMAPI.apiEndpointInstance.getPostReward(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    rewardCountListener?.invoke(it.count)
                    if (context is MMPostMoneyRewardActivity) {
                        context.setFirstTabTitle(it.count)
                    }
                }
                .map { it.array }
        } else {
            // The diamond branch updates the second tab title where the money branch updates the
            // first.
            MMAPI.apiEndpointInstance.getPostRewardDiamond(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    diamondCountListener?.invoke(it.count)
                    if (context is MMPostMoneyRewardActivity) {
                        context.setSecondTabTitle(it.count)
                    }
                }
                .map { it.array }
        }
    }

    /**
     * Returning null means this adapter offers no next-page request.
     */
    override fun createPageObservable(): Observable<ArrayList<MDPostReward>>? {
        return null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = ViewRecyclePostMoneyRewardBinding.inflate(inflater, parent, false)
        return RewardViewHolder(binding)
    }


    /**
     * The cast relies on onCreateViewHolder creating only RewardViewHolder instances.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindRewardHolder(holder as RewardViewHolder, position)
    }

    inner class RewardViewHolder(val binding: ViewRecyclePostMoneyRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val userPhoto: MMUserPhotoView = binding.userPhoto
        val userName: TextView = binding.userName
        val rewardMoney: TextView = binding.rewardMoney
    }

    fun bindRewardHolder(holder: RewardViewHolder, position: Int) {
        // Casts the base class's items entry to MDPostReward; an item of any other type fails
        // here.
        val reward = items[position] as MDPostReward
        val user = reward.user
        holder.userPhoto.render(user, true)
        holder.userName.text = user.name
        // A rewardMoney of 50 is shown as "x 50".
        holder.rewardMoney.text = "x ${reward.rewardMoney}"
        // The leading icon matches the endpoint choice: a wallet for type 0 and a diamond for any
        // other type, with no top, right or bottom drawable.
        if (rewardType==0){
            holder.rewardMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_small,
                0,
                 0,
                 0)
        }else{
            holder.rewardMoney.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money_diamond,
                0,
                 0,
                 0)
        }
    }
}
