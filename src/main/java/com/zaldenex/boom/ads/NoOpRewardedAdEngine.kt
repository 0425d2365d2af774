/*
 * Rewarded engine that does nothing, returned by RewardedAdRouter when the config is not "admob".
 * Loading and showing never call back, and isAdReady always reports false.
 */
package com.zaldenex.boom.ads

import android.app.Activity

class NoOpRewardedAdEngine
    : RewardedAdEngine() {
    companion object {
        private val lazyInstance = lazy { NoOpRewardedAdEngine() }

        val Instance: NoOpRewardedAdEngine
            get() = lazyInstance.value


        /**
         * These three empty-string getters are the fallback ids that RewardedAdRouter returns
         * after logging an unknown-engine error.
         */
        fun getNetworkName(): String {
            return ""
        }

        fun getAdUnitId(): String {
            return ""
        }

        fun getPlacementName(): String {
            return ""
        }

    }

    override fun loadRewardedAd(
        context: Activity,
        adUnitId: String,
        callback: ShowCallback?
    ) {
    }

    override fun showRewardedAd(context: Activity, adUnitId: String) {

    }

    // Always false, so callers that check readiness before showing never reach the no-op show.
    override fun isAdReady(context: Activity, adUnitId: String) : Boolean{
        return false
    }

    override fun showRewardedAdWithRewardListener(
        context: Activity,
        adUnitId: String,
        rewardListener: OnRewardListener?
    ) {

    }
}
