/*
 * Shows a full-screen dialog that offers up to four ways to join a group: a one-off diamond
 * payment, a monthly or yearly diamond subscription, or an application by user level. All labels,
 * card colours and visibility are worked out once in onCreate from the group's prices and the
 * user's diamonds and level. Each confirm button checks eligibility again when clicked, then sends
 * a request through MMAPI with a progress indicator and error handling. On success the returned
 * status goes to the optional callback, an analytics event is logged and the dialog closes; on
 * failure the error is logged and the dialog also closes.
 */
package com.zaldenex.boom

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.binding.ApplyGroupDialogBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOApplyGroup
import com.zaldenex.boom.model.output.MDOApplyGroupSubscriptionWithDiamond
import com.zaldenex.boom.model.output.MDOApplyGroupWithDiamond
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.handleErrors
import app.network.withProgress

/**
 * mContext is used for inflation, colours, the progress indicator and starting
 * MMProductListActivity; callback may be null and is invoked only after a successful request.
 */
class GroupApplyDialog(private val mContext: Context, val mdGroup: MDGroup, private val mdUser: MDUser, val callback: ((MDEGroupStatus) -> Unit)?) : AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ApplyGroupDialogBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        binding.titleText.text = "申請加入"
        val monthlyCostDiamond = mdGroup.subscriptionMonthlyCostDiamond
        val yearCostDiamond = mdGroup.subscriptionYearlyCostDiamond
        // Null subscription prices count as zero, so the extra hint line appears only when at
        // least one of the three prices is positive.
        val hasSpecialPrice = ((mdGroup.costDiamond > 0) || (monthlyCostDiamond ?: 0 > 0) || (yearCostDiamond ?: 0 > 0))
        binding.descriptionText.text = "請選擇加入方式。" + if (hasSpecialPrice) "\n（花費鑽石可以直接加入社團）" else ""

        // set up use diamond block
        val costDiamond = mdGroup.costDiamond
        // Only visibility depends on the price; the text and click listener are set even when the
        // block is hidden.
        binding.diamondView.visibility = if (costDiamond > 0) View.VISIBLE else View.GONE
        binding.diamondText.text = "鑽石x${costDiamond}"
        binding.currentDiamondText.text = "目前持有：${mdUser.getDiamondCount()}"
        // This snapshot drives colours and labels: with 50 diamonds and a cost of 80 the card
        // turns grey and the button offers a top-up instead of joining.
        val diamond = mdUser.diamond ?: 0
        binding.useDiamondBackground.setCardBackgroundColor(ContextCompat.getColor(mContext, if (diamond >= costDiamond) R.color.mm_yellow_fcc500 else R.color.mm_grey_9b9b9b))
        binding.confirmUseDiamondText.text = if (diamond >= costDiamond) "加入" else "前往儲值"
        binding.confirmUseDiamondText.setOnClickListener {
            // mdUser.diamond is read again at click time rather than reusing the snapshot, so the
            // label and the action taken can differ if the user object changes while the dialog is
            // open.
            if ((mdUser.diamond ?: 0) >= costDiamond) {
                MMAPI.endpoint.applyGroupWithDiamond(MDOApplyGroupWithDiamond(mdGroup.id, costDiamond))
                    .observeOn(AndroidSchedulers.mainThread())
                    .withProgress(mContext)
                    .handleErrors()
                    .subscribe({
                        // The raw status in the response is mapped through
                        // MDEGroupStatus.getByValue before it is handed to the caller.
                        callback?.invoke(MDEGroupStatus.getByValue(it.data.status))
                        AnalyticsTracker.getInstanceLazy().logGroupJoinWithGem(mdGroup.id, costDiamond, 1)
                        dismiss()
                    }, {
                        // The dialog is dismissed on failure too, so any click that sends a
                        // request ends with the dialog closed, and the callback is not called.
                        Logger2.logError(it, "")
                        dismiss()
                    })
            } else {
                // With too few diamonds, the product list opens and this dialog closes.
                MMProductListActivity.start(mContext)
                dismiss()
            }
        }

        // set up monthly subscription block
        binding.diamond30DayView.visibility = if ((monthlyCostDiamond ?: 0) > 0) View.VISIBLE else View.GONE
        binding.diamond30DayText.text = "${monthlyCostDiamond ?: 0}鑽石／月"
        binding.currentDiamond30DayText.text = "目前持有：${mdUser.getDiamondCount()}"
        // A null monthly price becomes 0, so the comparison passes for any non-negative balance,
        // and the block is hidden in that case anyway.
        binding.useDiamond30DayBackground.setCardBackgroundColor(ContextCompat.getColor(mContext, if (diamond >= (monthlyCostDiamond ?: 0)) R.color.mm_yellow_fcc500 else R.color.mm_grey_9b9b9b))
        binding.confirmUseDiamond30DayText.text = if (diamond >= (monthlyCostDiamond ?: 0)) "訂閱" else "前往儲值"
        binding.confirmUseDiamond30DayText.setOnClickListener {
            if ((mdUser.diamond ?: 0) >= (monthlyCostDiamond ?: 0)) {
                // The monthly and yearly blocks build the same subscription request, and only the
                // cost value sent distinguishes them.
                MMAPI.endpoint.applyGroupSubscriptionWithDiamond(MDOApplyGroupSubscriptionWithDiamond(mdGroup.id, monthlyCostDiamond ?: 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .withProgress(mContext)
                    .handleErrors()
                    .subscribe({
                        callback?.invoke(MDEGroupStatus.getByValue(it.data.status))
                        AnalyticsTracker.getInstanceLazy().logGroupJoinWithGem(mdGroup.id, monthlyCostDiamond ?: 0, 1)
                        dismiss()
                    }, {
                        Logger2.logError(it, "")
                        dismiss()
                    })
            } else {
                MMProductListActivity.start(mContext)
                dismiss()
            }
        }

        // set up yearly subscription block
        Logger2.logSubscriptionPrice(yearCostDiamond ?: 0)
        Logger2.logSubscriptionPrice(yearCostDiamond ?: 0)
        Logger2.logSubscriptionPrice(yearCostDiamond ?: 0)
        // The yearly block follows the monthly one step for step, with yearCostDiamond in place of
        // monthlyCostDiamond.
        binding.diamond365DayView.visibility = if ((yearCostDiamond ?: 0) > 0) View.VISIBLE else View.GONE
        binding.diamond365DayText.text = "${yearCostDiamond ?: 0}鑽石／年"
        binding.currentDiamond365DayText.text = "目前持有：${mdUser.getDiamondCount()}"
        binding.useDiamond365DayBackground.setCardBackgroundColor(ContextCompat.getColor(mContext, if (diamond >= (yearCostDiamond ?: 0)) R.color.mm_yellow_fcc500 else R.color.mm_grey_9b9b9b))
        binding.confirmUseDiamond365DayText.text = if (diamond >= (yearCostDiamond ?: 0)) "訂閱" else "前往儲值"
        binding.confirmUseDiamond365DayText.setOnClickListener {
            if ((mdUser.diamond ?: 0) >= (yearCostDiamond ?: 0)) {
                // The request carries the yearly price, defaulting to 0 when it is null.
                MMAPI.endpoint.applyGroupSubscriptionWithDiamond(MDOApplyGroupSubscriptionWithDiamond(mdGroup.id, yearCostDiamond ?: 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .withProgress(mContext)
                    .handleErrors()
                    .subscribe({
                        callback?.invoke(MDEGroupStatus.getByValue(it.data.status))
                        AnalyticsTracker.getInstanceLazy().logGroupJoinWithGem(mdGroup.id, yearCostDiamond ?: 0, 1)
                        dismiss()
                    }, {
                        Logger2.logError(it, "")
                        dismiss()
                    })
            } else {
                MMProductListActivity.start(mContext)
                dismiss()
            }
        }

        // set up apply by level block
        binding.levelView.visibility = View.VISIBLE

        binding.levelText.text = "${mdGroup.levelThreshold}等以上"
        binding.currentLevelText.text = "目前等級：lv ${mdUser.level}"
        // For example, level 5 against a threshold of 10 gives a grey card and the "努力升等" label.
        binding.useLevelBackground.setCardBackgroundColor(ContextCompat.getColor(mContext, if (mdUser.level >= mdGroup.levelThreshold) R.color.mm_yellow_fcc500 else R.color.mm_grey_9b9b9b))
        binding.confirmUseLevelText.text = if (mdUser.level >= mdGroup.levelThreshold) "申請" else "努力升等"
        binding.confirmUseLevelText.setOnClickListener {
            if (mdUser.level >= mdGroup.levelThreshold) {
                // The request sends the group's levelThreshold and costMoney, and the analytics
                // call after it logs costMoney as a coin join.
                MMAPI.endpoint.applyGroup(MDOApplyGroup(mdGroup.id, mdGroup.levelThreshold, mdGroup.costMoney))
                    .observeOn(AndroidSchedulers.mainThread())
                    .withProgress(mContext)
                    .handleErrors()
                    .subscribe({
                        callback?.invoke(MDEGroupStatus.getByValue(it.data.status))
                        AnalyticsTracker.getInstanceLazy().logGroupJoinWithCoin(mdGroup.id, mdGroup.costMoney, 3)
                        dismiss()
                    }, {
                        Logger2.logError(it, "")
                        dismiss()
                    })
            }
        }

        // Cancelling closes the dialog without calling the callback.
        binding.cancelText.setOnClickListener { dismiss() }
    }
}
