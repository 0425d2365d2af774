/*
 * Forwards interstitial load and show calls to an engine chosen from the remote config string.
 * "admob" and "admanager" map to their managers, and any other value maps to the no-op engine. The
 * engine is looked up again on every call, so a config change between load and show can send the
 * two calls to different engines. getEngineId maps the same string to an ad unit id and logs an
 * error for unknown names.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import config.AppConfigHolder
import logging.Logger2

class InterstitialAdRouter
    : InterstitialAdManager() {

    companion object {
        /**
         * Reads the config on each call rather than caching, and the lookup is case-sensitive:
         * "AdMob" falls to the no-op engine.
         */
        private fun selectEngine(): InterstitialAdManager {
            return when (getEngineName()) {
                "admob" -> {
                    AdMobInterstitialManager.instance
                }
                "admanager" -> {
                    AdManagerInterstitialManager.instance
                }
                else -> {
                    NoOpInterstitialAdEngine.Instance
                }
            }
        }

        fun getEngineName(): String {
            val appConfigHolder = AppConfigHolder.instance
            Logger2.log("InterstitialAdEngine: ${appConfigHolder.config.ad.adAndroidInterstitialEngine2022} ")
            return appConfigHolder.config.ad.adAndroidInterstitialEngine2022
        }

        fun getEngineId(): String {
            return when (getEngineName()) {
                "admob" -> {
                    AdMobInterstitialManager.getInterstitialId()
                }
                "admanager" -> {
                    AdManagerInterstitialManager.getInterstitialId()
                }
                else -> {
                    Logger2.logError(unknownEngineError, "")
                    NoOpInterstitialAdEngine.getNetworkName()
                }
            }
        }

        /**
         * Created once and reused, so its stack trace points at class setup, not at the lookup
         * that logged it.
         */
        private val unknownEngineError = Exception("unknown engine!?!?!?!")

        private val lazyEngine = lazy {
            InterstitialAdRouter()
        }

        /**
         * Returns the router itself, which still re-selects the engine on each call.
         */
        val cachedEngine: InterstitialAdManager
            get() = lazyEngine.value
    }

    override fun load(context: Activity, adUnitId: String, callback: LoadCallback) {
        selectEngine().load(context, adUnitId, callback)
    }

    override fun showInterstitialAd(context: Activity, adUnitId: String, callback: ShowCallback?) {
        selectEngine().showInterstitialAd(context, adUnitId, callback)
    }
}
