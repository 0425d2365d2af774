/*
 * Callback passed to the load call in showRewardedAdIfDue. On the engine's dismissal hook it calls
 * showRewardedAd when showWhenLoaded is true; errors are only logged.
 */
package com.zaldenex.boom.api

import com.zaldenex.boom.ads.RewardedAdEngine
import logging.Logger2

class RewardedAdLoadCallback(private val showWhenLoaded: Boolean, private val activity: MMCustomAppCompactActivity) : RewardedAdEngine.ShowCallback() {

    override fun onAdDismissed() {
        Logger2.logDebug("onRewardedAdLoaded ")
        if (showWhenLoaded) activity.showRewardedAd()
    }

    override fun onAdFailedToShow(error: RewardedAdEngine.RewardError) {
        Logger2.logDebug("onRewardedAdFailedToLoad ${error.error}")
    }
}
