/*
 * Forwards rewarded-ad calls to an engine chosen from the remote config string. Only "admob" maps
 * to RewardedAdManager, and every other value maps to NoOpRewardedAdEngine. adType re-reads and
 * logs the config on every access, so each forwarded call picks its engine afresh. The id getters
 * follow the same switch, logging an error and returning the no-op's values when the engine is not
 * "admob".
 */
package com.zaldenex.boom.ads

import android.app.Activity
import config.AppConfigHolder
import logging.Logger2

class RewardedAdRouter
    : RewardedAdEngine() {
    companion object {
        private val lazyInstance = lazy { RewardedAdRouter() }

        @JvmStatic
        val instance : RewardedAdEngine
            get() = lazyInstance.value

        val adType: String
            get() {
                val appConfigHolder = AppConfigHolder.instance
                Logger2.log("RewardedAdEngine: ${appConfigHolder.config.ad.adAndroidRewardEngine2022} ")
                return appConfigHolder.config.ad.adAndroidRewardEngine2022
            }

        fun getEngine(): RewardedAdEngine {
            // Exact, case-sensitive match: "admob" selects RewardedAdManager, while "AdMob" or an
            // empty value selects the no-op engine.
            return if (adType == "admob") {
                RewardedAdManager.getInstance()
            } else {
                NoOpRewardedAdEngine.Instance
            }
        }

        fun getAdId(): String {
            return if (adType == "admob") {
                RewardedAdManager.rewardedId
            } else {
                Logger2.logError(unknownEngineError, "")
                NoOpRewardedAdEngine.getAdUnitId()
            }
        }

        /**
         * In the admob case this returns RewardedAdManager.videoId, and in the fallback it returns
         * the no-op's network name.
         */
        fun getAdName(): String {
            return if (adType == "admob") {
                RewardedAdManager.videoId
            } else {
                Logger2.logError(unknownEngineError, "")
                NoOpRewardedAdEngine.getNetworkName()
            }
        }

        fun resolveRewardedAdId(): String {
            return if (adType == "admob") {
                RewardedAdManager.dialogId
            } else {
                Logger2.logError(unknownEngineError, "")
                NoOpRewardedAdEngine.getPlacementName()
            }
        }

        /**
         * One shared instance, logged by each fallback above, so its stack trace does not show
         * which getter hit the unknown engine.
         */
        private val unknownEngineError = Exception("unknown engine!?!?!?!")
    }

    override fun loadRewardedAd(
        context: Activity,
        adUnitId: String,
        callback: ShowCallback?
    ) {
        getEngine().loadRewardedAd(context, adUnitId, callback)
    }

    override fun showRewardedAd(context: Activity, adUnitId: String) {
        getEngine().showRewardedAd(context, adUnitId)
    }

    override fun isAdReady(context: Activity, adUnitId: String): Boolean {
        return getEngine().isAdReady(context, adUnitId)
    }

    override fun showRewardedAdWithRewardListener(
        context: Activity,
        adUnitId: String,
        rewardListener: OnRewardListener?
    ) {
        getEngine().showRewardedAdWithRewardListener(context, adUnitId, rewardListener)
    }
}
