/*
 * Asks the user to pay for a video with coins or by watching an ad, and reports the choice through
 * onCostHappen: the cost for coins, or 0 for the ad. The two options act as a single-choice pair
 * through their selected state, with coins chosen at first. The ad option stays hidden until
 * AdManager finishes loading an ad, which is tried only when the context is an Activity, with the
 * result observed on the main thread.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.MediaCostAlertBinding
import app.image.ToastUtils
import logging.Logger
import com.bc3ts.baoliao.R
import com.zaldenex.boom.ads.AdManager
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoCostDialog(private val mContext: Context, private val cost: Int, private val onCostHappen: (Int) -> Unit): AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {
    init {
        if(mContext is Activity) {
            setOwnerActivity(mContext)
        }
        val dialogBinding = MediaCostAlertBinding.inflate(layoutInflater)
        val root = dialogBinding.root
        setView(root)
        setCancelable(true)

        // The label shows the coin cost, for example "花費50金幣" when cost is 50.
        dialogBinding.textViewCost.text = "花費${cost}金幣"
        dialogBinding.viewUseMoney.isSelected = true

        val onClick = View.OnClickListener { v->
            dialogBinding.viewWatchAd.isSelected = false
            dialogBinding.viewUseMoney.isSelected = false
            if(v == dialogBinding.viewWatchAd) {
                v.isSelected = true
            } else if (v == dialogBinding.viewUseMoney) {
                v.isSelected = true
            }
        }

        dialogBinding.viewWatchAd.setOnClickListener(onClick)
        dialogBinding.viewUseMoney.setOnClickListener(onClick)

        dialogBinding.textViewPositive.setOnClickListener {
            // Watch-ad is checked first. With cost 50 and coins selected, onCostHappen receives 50
            // and the dialog closes, and the toast shows only when neither option is selected.
            if(dialogBinding.viewWatchAd.isSelected) {
                //0代表用廣告
                onCostHappen(0)
                dismiss()
            } else if (dialogBinding.viewUseMoney.isSelected) {
                onCostHappen(cost)
                dismiss()
            } else {
                ToastUtils.showToast("請先選擇")
            }
        }
        dialogBinding.textViewNegative.setOnClickListener { dismiss() }

        // If the ad fails to load, the option stays hidden and the error is only logged.
        dialogBinding.viewWatchAd.visibility = View.GONE
        if(mContext is Activity) {
            Logger.d("載入廣告")
            val adManager = AdManager.getInstance()
            val loadingAdObservable = adManager.loadAdCompletable(mContext)
                .observeOn(AndroidSchedulers.mainThread())
            loadingAdObservable
                .subscribe({
                    Logger.d("有廣告")
                    dialogBinding.viewWatchAd.visibility = View.VISIBLE
                }) {
                    Logger.e(it, "")
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This disables the AlertDialog's own positive button if one exists, because confirmation
        // goes through the custom text views instead.
        getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
    }
}
