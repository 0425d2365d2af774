/*
 * Loads and shows AdMob interstitial ads, keeping one holder per activity and ad unit in a map.
 * load finds or creates the holder for the pair and either reports the ad it already holds or
 * starts a request whose result is stored in that holder. showInterstitialAd shows a held ad and
 * then drops the holder, so the next load for that pair starts empty. Each lookup first prunes
 * holders whose activity is finishing or destroyed.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.zaldenex.boom.MMApplication
import logging.Logger2

class AdManagerInterstitialManager : InterstitialAdManager() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so every caller of instance shares one
         * manager.
         */
        private val lazyInstance = lazy { AdManagerInterstitialManager() }
        val instance: AdManagerInterstitialManager
            get() {
                return lazyInstance.value
            }

        /**
         * The ids come from string resources through the application context, so no activity is
         * needed to read them.
         */
        fun getInterstitialId(): String {
            return MMApplication.appContext.getString(R.string.admanager_interstitial_id)
        }

        fun getWatchVideoInterstitialId(): String {
            return MMApplication.appContext.getString(R.string.admanager_interstitial_watch_video_id)
        }
    }


    /**
     * ad becomes non-null only in onAdLoaded and nothing here clears it, so getIsLoaded stays true
     * until the holder is dropped.
     */
    class AdManagerHolder(val context: Activity, val adUnitId: String) {

        var ad: AdManagerInterstitialAd? = null

        fun getIsLoaded(): Boolean {
            return ad != null
        }

        fun loadAd(onLoaded: ((AdManagerInterstitialAd) -> Unit)?,
                   onFailed: ((LoadError) -> Unit)?,
        ) {
            AdManagerInterstitialAd.load(context,
                adUnitId,
                MMAdmobAdManager.getInstance().requestBuilderWithTargeting().build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    // ad is left unchanged on failure, so a later load for the same pair sends a
                    // new request.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        onFailed?.invoke(LoadError(loadAdError))
                        Logger2.d("AdManager:${adUnitId} onInterstitialAdFailedToLoad ${loadAdError.message}")
                    }

                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        ad = interstitialAd
                        onLoaded?.invoke(interstitialAd)
                        Logger2.d("AdManager:${adUnitId} onInterstitialAdLoaded")

                    }
                })
        }

        fun showAd(callback: ShowCallback?) {
            // With no ad held this does nothing and callback never fires; the content callback is
            // set before show so the shown and dismissed events reach it.
            ad?.let { ad ->
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        callback?.onDismissed()
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        callback?.onShown()
                    }
                }
                ad.show(context)
            }
        }
    }

    // One holder per activity and ad unit, keyed by buildAdKey
    private val holders: HashMap<String, AdManagerHolder> = hashMapOf()
    /**
     * A holder is created and stored for the pair as a side effect when none exists.
     */
    fun isInterstitialAdLoaded(context: Activity, adUnitId: String): Boolean {
        return getOrCreateHolder(
            context, adUnitId
        )?.getIsLoaded() ?: false
    }

    fun discardInterstitialAd(context: Activity, adUnitId: String) {
        holders.remove(buildAdKey(context, adUnitId))
    }

    fun getOrCreateHolder(activity: Activity, adUnitId: String): AdManagerHolder? {
        // This runs on every lookup, so a holder bound to a closing activity is replaced by a
        // fresh, empty one.
        holders.values.removeAll { it.context.isFinishing || it.context.isDestroyed }
        val adKey = buildAdKey(activity, adUnitId)
        if (holders.containsKey(adKey) == false) {
            val holder = AdManagerHolder(activity, adUnitId)
            holders[adKey] = holder
        }
        return holders[adKey]
    }

    /**
     * After showing, the holder is removed so the same ad cannot be shown twice.
     */
    override fun showInterstitialAd(context: Activity, adUnitId: String, callback: ShowCallback?) {
        if (isInterstitialAdLoaded(context, adUnitId)) {
            val holder = getOrCreateHolder(context, adUnitId)!!
            holder.showAd(callback)
            discardInterstitialAd(context, adUnitId)
        }
    }

    /**
     * For example, an activity whose toString is "A@1f" with unit "u1" gives the key "A@1fu1".
     */
    fun buildAdKey(context: Activity, adUnitId: String): String {
        return context.toString() + adUnitId
    }

    override fun load(context: Activity, adUnitId: String, callback: LoadCallback) {
        Logger2.d("AdManager:${adUnitId} loadInterstitialAd")
        val key = buildAdKey(context, adUnitId)
        // An ad already held is reported at once, without a new request.
        if (this.isInterstitialAdLoaded(context, adUnitId)) {
            Logger2.i("AdManager:${adUnitId} InterstitialAdAlreadyLoaded")
            callback?.onLoaded()
        } else {
            getOrCreateHolder(context, adUnitId)?.loadAd({
                callback?.onLoaded()
            }, {
                callback?.onError(it)
            })
        }
    }
}
