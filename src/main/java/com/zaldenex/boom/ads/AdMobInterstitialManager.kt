/*
 * Loads and shows AdMob interstitial ads with the same flow as the Ad Manager variant: a map of
 * holders keyed by activity and ad unit, a load that reuses a held ad or requests one, and a show
 * that drops the holder afterwards. Requests here use a plain AdRequest with no added targeting.
 * Pruning removes only holders whose activity is destroyed, so an activity that is finishing but
 * not yet destroyed keeps its holder.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zaldenex.boom.MMApplication
import logging.Logger2

class AdMobInterstitialManager : InterstitialAdManager() {

    companion object {
        /**
         * lazy's default synchronized mode gives every caller the same manager.
         */
        private val lazyInstance = lazy { AdMobInterstitialManager() }
        val instance: AdMobInterstitialManager
            get() {
                return lazyInstance.value
            }

        /**
         * The ids are read from string resources through the application context.
         */
        fun getInterstitialId(): String {
            return MMApplication.appContext.getString(R.string.admob_interstitial_id)
        }

        fun getWatchVideoInterstitialId(): String {
            return MMApplication.appContext.getString(R.string.admob_interstitial_watch_video_id)
        }
    }


    /**
     * ad is set only when a load succeeds and is never reset, so a loaded holder stays loaded
     * until it is removed from the map.
     */
    class AdMobHolder(val context: Activity, val adUnitId: String) {

        var ad: InterstitialAd? = null

        fun getIsLoaded(): Boolean {
            return ad != null
        }

        fun loadAd(onLoaded: ((InterstitialAd) -> Unit)?,
                   onFailed: ((LoadError) -> Unit)?,
        ) {
            InterstitialAd.load(context,
                adUnitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    // On failure ad keeps its value, and the error goes to onFailed before it is
                    // logged.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        onFailed?.invoke(LoadError(loadAdError))
                        Logger2.d("AdMob:${adUnitId} onInterstitialAdFailedToLoad ${loadAdError.message}")
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        ad = interstitialAd
                        onLoaded?.invoke(interstitialAd)
                        Logger2.d("AdMob:${adUnitId} onInterstitialAdLoaded")

                    }
                })
        }

        fun showAd(callback: ShowCallback?) {
            // When nothing is loaded no callback fires; the content callback must be attached
            // before show to receive the events.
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
    private val holders: HashMap<String, AdMobHolder> = hashMapOf()
    /**
     * Calling this creates and stores an empty holder when none exists for the pair.
     */
    fun isInterstitialAdLoaded(context: Activity, adUnitId: String): Boolean {
        return getOrCreateHolder(
            context, adUnitId
        )?.getIsLoaded() ?: false
    }

    fun discardInterstitialAd(context: Activity, adUnitId: String) {
        holders.remove(buildAdKey(context, adUnitId))
    }

    fun getOrCreateHolder(activity: Activity, adUnitId: String): AdMobHolder? {
        val adKey = buildAdKey(activity, adUnitId)
        // Holders are pruned only when their activity is destroyed, not when it is merely
        // finishing.
        holders.values.removeAll { it.context.isDestroyed }
        if (holders.containsKey(adKey) == false) {
            val holder = AdMobHolder(activity, adUnitId)
            holders[adKey] = holder
        }
        return holders[adKey]
    }

    override fun showInterstitialAd(
        context: Activity, adUnitId: String, callback: ShowCallback?

    ) {
        // If no ad is loaded the call is silently ignored; otherwise the holder is removed after
        // show, so the next load requests a new ad.
        if (isInterstitialAdLoaded(context, adUnitId)) {
            val holder = getOrCreateHolder(context, adUnitId)!!
            holder.showAd(callback)
            discardInterstitialAd(context, adUnitId)
        }
    }

    /**
     * The same activity instance and unit always yield the same key, such as "A@1f" plus "u1"
     * giving "A@1fu1".
     */
    fun buildAdKey(context: Activity, adUnitId: String): String {
        return context.toString() + adUnitId
    }

    override fun load(
        context: Activity, adUnitId: String, callback: LoadCallback

    ) {
        Logger2.d("AdMob:${adUnitId} loadInterstitialAd")
        val key = buildAdKey(context, adUnitId)
        // A held ad is reported as loaded right away, with no new request.
        if (this.isInterstitialAdLoaded(context, adUnitId)) {
            Logger2.i("AdMob:${adUnitId} InterstitialAdAlreadyLoaded")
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
