/*
 * Shows a row of achievement medals, picking each image by whether the medal is received, drawing
 * the selected position larger and marking the equipped id. Clicking a received or
 * not-yet-eligible medal reports it to the listener and moves the selection. Clicking an eligible
 * but unreceived medal calls the receive endpoint, and on success the item is marked received in
 * place. Every change ends in a full notifyDataSetChanged rebind.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDAchievementMedalItem
import com.zaldenex.boom.model.output.MDOMedalReceive
import app.binding.AchievementMedalDialogItemBinding
import util.DimenUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper

class MedalAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = mContext
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private var medalItems = arrayListOf<MDAchievementMedalItem>()
    /**
     * Compared with each item's id in bindItem to decide whether the equipment text shows; -1
     * marks no row unless an item has that id.
     */
    private var selectedId: Int = -1
    /**
     * Position drawn at 40dp and reported by each new holder. setData leaves it unchanged, so it
     * can point past a shorter new list, which the holder's getOrElse then covers.
     */
    private var selectedPosition = 0

    fun setData(data: ArrayList<MDAchievementMedalItem>, selectedId: Int) {
        this.medalItems = data
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    private var mListener: OnMedalClickListener? = null

    interface OnMedalClickListener {
        /**
         * eMoji receives the item's media.get or media.notGet; bool is true only when the call
         * comes from onSuccess after a receive request.
         */
        fun onItemClick(item: MDAchievementMedalItem, eMoji: String, bool: Boolean)

    }


    fun setOnItemClickListener(eListener: OnMedalClickListener) {
        mListener = eListener
    }

    inner class MedalViewHolder(binding: AchievementMedalDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding

        init {
            // Runs each time a holder is created, reporting the selected medal to the listener as not
            // received; it assumes the list is non-empty when holders are made.
            val current = medalItems.getOrElse(selectedPosition) { medalItems[0] }
            mListener?.onItemClick(current,if (current.status == "未獲得") current.media.notGet else current.media.get,false)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        val binding = AchievementMedalDialogItemBinding.inflate(inflater,parent,false)
        return MedalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return medalItems.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MedalViewHolder,position)
    }

    fun bindItem(holder:MedalViewHolder,position: Int){
        val medalItem = medalItems[position]
        holder.binding.equipmentText.visibility = if (medalItem.id == selectedId) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            handleItemClick(medalItem, position, it)
        }

        GlideHelper.getRequestManager(holder.binding.previewImage)
            .load("${MMAPI.commentImageUrl}${if (medalItem.status == "未獲得") medalItem.media.notGet else medalItem.media.get}")
            .into(holder.binding.previewImage)
        // Example: with selectedPosition 2, row 2 gets a 40dp image and every other row gets 30dp;
        // both branches set the size because holders are reused.
        if (selectedPosition == position){
            holder.binding.previewImage.layoutParams.height = DimenUtil.dp(40f)
            holder.binding.previewImage.layoutParams.width = DimenUtil.dp(40f)
            holder.binding.previewImage.requestLayout()
        }else{
            holder.binding.previewImage.layoutParams.height = DimenUtil.dp(30f)
            holder.binding.previewImage.layoutParams.width = DimenUtil.dp(30f)
            holder.binding.previewImage.requestLayout()
        }
        // 已達門檻但尚未領取的獎章
        if (medalItem.totalAmount >= medalItem.minAmount && medalItem.status == "未獲得"){
            // A medal that has reached its threshold but is not yet received overrides the image
            // and size chosen above with the gift placeholder at 42dp, whether or not its row is
            // selected.
            GlideHelper.getRequestManager(holder.binding.previewImage)
                .load("")
                .placeholder(R.drawable.ic_gift)
                .into(holder.binding.previewImage)
            holder.binding.previewImage.layoutParams.height = DimenUtil.dp(42f)
            holder.binding.previewImage.layoutParams.width = DimenUtil.dp(42f)
            holder.binding.previewImage.requestLayout()
        }

        if (position == medalItems.size - 1) holder.binding.dividerView.visibility = View.GONE
    }


    /**
     * Statuses other than the two handled strings do nothing on click. An unreceived medal whose
     * totalAmount has reached minAmount starts the receive request; one below the threshold is
     * only selected and shown with its not-received image.
     */
    private fun handleItemClick(item: MDAchievementMedalItem, position: Int,view: View) {
        when(item.status){
            "未獲得"->{
                if(item.totalAmount >= item.minAmount){
                    LoadingHelper.showLoading(context)
                    // Results are observed on the main thread because onSuccess changes adapter
                    // state and calls notifyDataSetChanged; doFinally hides the loading indicator
                    // after success, error or disposal.
                    MMAPI.endpoint.receiveMedal(MDOMedalReceive(item.id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { LoadingHelper.showLoading(context) }
                        .doFinally { LoadingHelper.hideLoading() }
                        .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(){
                            override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
                                onSuccess(result,item,position)
                            }
                        })
                }else{
                    mListener?.let {
                        it.onItemClick(item,item.media.notGet,false)
                        selectedPosition = position
                        notifyDataSetChanged()
                    }
                }
            }
            "已獲得"->{
                mListener?.let {
                    it.onItemClick(item,item.media.get,false)
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }

    }


    private fun onSuccess(result: APIObjectResultKT<MDGeneralStatus>,item: MDAchievementMedalItem,position: Int){
        Logger2.log("獲得了")
        mListener?.let {
            // Looks the item up by id in the current list and throws if setData has since replaced
            // it with a list lacking that id.
            medalItems.firstOrNull{ it.id == item.id }!!.status = "已獲得"
            it.onItemClick(item,item.media.get,true)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
