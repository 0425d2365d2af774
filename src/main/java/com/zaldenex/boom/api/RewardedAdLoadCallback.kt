package com.zaldenex.boom.api

import com.zaldenex.boom.ads.RewardedAdEngine as RewardedAdManager
import logging.Logger2 as Logger

/**
 * showWhenLoaded comes from showAlertImmediately; when false, loading only caches the ad.
 */
class RewardedAdLoadCallback(private val showWhenLoaded: Boolean, private val activity: MMCustomAppCompactActivity) : RewardedAdManager.ShowCallback() {

    override fun onAdDismissed() {
        Logger.logDebug("onRewardedAdLoaded ")
        if (showWhenLoaded) activity.showRewardedAd()
    }

    override fun onAdFailedToShow(error: RewardedAdManager.RewardError) {
        // A load failure is only logged; no retry is scheduled here.
        Logger.logDebug("onRewardedAdFailedToLoad ${error.error}")
    }
}
