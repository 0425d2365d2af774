package com.zaldenex.boom.api

import shared.app.common.ad.RewardedAdManager
import shared.logger.core.Logger

/**
 * showWhenLoaded comes from showAlertImmediately; when false, loading only caches the ad.
 */
class RewardedAdLoadCallback(private val showWhenLoaded: Boolean, private val activity: MMCustomAppCompactActivity) : RewardedAdManager.LoadCallback() {

    override fun onLoaded() {
        Logger.logDebug("onRewardedAdLoaded ")
        if (showWhenLoaded) activity.showRewardedAd()
    }

    override fun onLoadFailed(error: RewardedAdManager.LoadError<Any>) {
        // A load failure is only logged; no retry is scheduled here.
        Logger.logDebug("onRewardedAdFailedToLoad ${error.message}")
    }
}
