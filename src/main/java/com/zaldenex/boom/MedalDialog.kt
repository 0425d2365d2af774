/*
 * Full-screen dialog that shows a user's achievement medals and lets the signed-in owner equip or
 * unequip one. onCreate checks whether userId matches the current Firebase uid. For another user
 * it shows one medal and returns. For the owner it fills a list whose click callback records
 * selectedItem and medalId and toggles two action buttons. Those buttons post an equip or unequip
 * action, and on success they update equippedId, itemName and changed, which dismiss then reports
 * to the registered listener.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.AchievementMedalItemBinding
import logging.Logger2
import app.network.LoadingHelper
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDAchievementMedalItem
import com.zaldenex.boom.model.output.MDOUserItemAction
import io.reactivex.android.schedulers.AndroidSchedulers

class MedalDialog(context: Context, mdAchievementMedalItemArray: ArrayList<MDAchievementMedalItem>, equippedId: Int, private val userId : String) :
    AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    /**
     * Gets the final state after the dialog closes: whether anything changed, the equipped id (-1
     * when none) and its name.
     */
    interface OnItemClickListener {
        fun onDialogResult(changed : Boolean, equippedId : Int, itemName : String)
    }

    /**
     * The listener runs after the dialog closes and the loading indicator is hidden. If no action
     * succeeded, it gets false, the constructor's equippedId and an empty name.
     */
    override fun dismiss() {
        super.dismiss()
        LoadingHelper.dismiss()
        onItemClickListener?.onDialogResult(changed, equippedId, itemName)
    }

    /**
     * Set by a received medal click or a successful equip or unequip, and never cleared.
     */
    var changed: Boolean = false
    private var onItemClickListener : OnItemClickListener? = null
    private var mContext : Context? = null
    var successCallback: (() -> Unit)? = null
    private var adapter: MedalAdapter? = null
    var itemName : String = ""
    var selectedItem : MDAchievementMedalItem? = null
    /**
     * Stays -1 until a list item is clicked.
     */
    var medalId : Int = -1
    var equippedId : Int
    val medalList: ArrayList<MDAchievementMedalItem> = mdAchievementMedalItemArray

    /**
     * Needs binding and selectedItem to be set, so call it only after onCreate and a list click.
     * Exactly one button shows: the unequip one (medalActionDisabled) if the selection is
     * equipped, otherwise the equip one.
     */
    fun updateButtons() {
        binding.medalAction.visibility = if (selectedItem!!.id == equippedId) View.GONE else View.VISIBLE
        binding.medalActionDisabled.visibility = if (selectedItem!!.id == equippedId) View.VISIBLE else View.GONE

    }


    init {
        // equippedId has no initializer, so it must be assigned here from the constructor
        // argument.
        this.equippedId = equippedId
        this.mContext = context
    }

    lateinit var binding: AchievementMedalItemBinding;

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener){
        this.onItemClickListener = mOnItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AchievementMedalItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeView.setOnClickListener {
            this@MedalDialog.dismiss()
        }

        // If nobody is signed in, uid is null, so this branch is taken.
        if (userId != FirebaseAuth.getInstance().uid) {
            // Another user's medals: show a single medal instead of the selectable list
            binding.recyclerView.visibility = View.GONE
            // Walks the medals in order. The first level-1 item with status "未獲得" is shown and
            // ends the walk. Otherwise each item whose totalAmount reaches minAmount overwrites
            // the display, and the first one short of it stops the walk. For example, amounts 5/3,
            // 8/5 and 2/10 show the second medal.
            for (item in medalList) {
                if (item.level == 1 && item.status == "未獲得") {
                    binding.name.text = item.name
                    GlideHelper.getRequestManager(binding.itemImage)
                        .load(MMAPI.commentImageUrl + item.media.get)
                        .into(binding.itemImage)
                    binding.itemDescription.text = item.description.toString()

                    break
                }
                if (item.totalAmount >= item.minAmount) {
                    binding.name.text = item.name
                    GlideHelper.getRequestManager(binding.itemImage)
                        .load(MMAPI.commentImageUrl + item.media.get)
                        .into(binding.itemImage)
                    binding.itemDescription.text = item.description.toString()
                } else {
                    break
                }
            }
            // Returns before the adapter and buttons are wired, so this view cannot be changed.
            return

        }

        adapter = MedalAdapter(mContext!!)
        // A single row that scrolls horizontally.
        val manager = GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        adapter!!.setData(medalList, equippedId)
        adapter!!.setOnItemClickListener(object : MedalAdapter.OnMedalClickListener {
            override fun onItemClick(
                data : MDAchievementMedalItem,
                selectImage: String,
                isReceived: Boolean
            ) {
                binding.name.text = data.name
                GlideHelper.getRequestManager(binding.itemImage)
                    .load(MMAPI.commentImageUrl + selectImage)
                    .into(binding.itemImage)
                binding.itemDescription.text = "${data.description} (${data.totalAmount}/${data.minAmount})"
                binding.receive.text = "已領取 ${data.name}.勳章！"
                binding.receive.visibility = if(isReceived) View.VISIBLE else View.GONE
                if (isReceived) {
                    changed = true
                }
                selectedItem = data
                medalId = data.id
                // Only medals with status "已獲得" get an action button; for any other status both
                // buttons are hidden.
                if( data.status == "已獲得" ){
                    updateButtons()
                }
                else{
                    binding.medalAction.visibility = View.GONE
                    binding.medalActionDisabled.visibility = View.GONE
                }
            }

        })

        binding.medalAction.setOnClickListener {
            // Posts the last clicked medalId with the "裝備" action and observes the result on the
            // main thread, so views can be touched there.
            MMAPI.apiEndpointInstance.postUserItemAction(MDOUserItemAction(medalId,"裝備"))
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(context)
                .subscribe({
                    successCallback?.invoke()
                    // equippedId must change before updateButtons so the buttons swap, and the
                    // adapter is given the data again so the list marks the newly equipped medal.
                    equippedId = medalId
                    itemName =  selectedItem!!.name
                    updateButtons()
                    adapter!!.setData(medalList, equippedId)
                    changed = true
                }, {
                    // Failures are only logged and the state stays as it was, so the user can tap
                    // again.
                    Logger2.log(it, "")
                })
        }
        binding.medalActionDisabled.setOnClickListener {
            MMAPI.apiEndpointInstance.postUserItemAction(MDOUserItemAction(medalId,"卸下"))
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(context)
                .subscribe({
                    successCallback?.invoke()
                    // Uses -1 for "nothing equipped"; it is also what dismiss reports to the
                    // listener.
                    equippedId = -1
                    itemName = ""
                    updateButtons()
                    adapter!!.setData(medalList, equippedId)
                    changed = true
                }, {
                    Logger2.log(it, "")
                })
        }

    }

}
