package com.zaldenex.boom.ads

import android.app.Activity

/**
 * Implementations are chosen per call by RewardedAdRouter, which falls back to
 * NoOpRewardedAdEngine for any engine name other than "admob".
 */
abstract class RewardedAdEngine {

    companion object {
    }

    /**
     * The callback is optional. Its default of null applies only when calling through this
     * abstract type.
     */
    abstract fun loadRewardedAd(
        context: Activity,
        adUnitId: String,
        callback: ShowCallback? = null
    )

    abstract fun showRewardedAd(context: Activity, adUnitId: String)

    abstract fun showRewardedAdWithRewardListener(context: Activity, adUnitId: String, rewardListener: OnRewardListener?)

    abstract fun isAdReady(context: Activity, adUnitId: String) : Boolean


    /**
     * Both hooks default to doing nothing, so subclasses override only the events they need.
     */
    abstract class ShowCallback {
        open fun onAdDismissed() {}

        open fun onAdFailedToShow(error: RewardError) {
        }
    }

    /**
     * Holds whatever error object the engine reports. It may be null.
     */
    class RewardError(val error: Any?)

    abstract class OnRewardListener {
        open fun onUserEarnedReward(awardName: String, amount: Int) {
        }
    }
}
