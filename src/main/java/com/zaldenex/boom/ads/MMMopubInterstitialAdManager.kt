/*
 * Keeps one MoPub interstitial per activity and ad unit, loads it, shows it when it is ready and
 * passes load and show events back to callers. Both maps share the key from buildKey.
 * getOrCreateInterstitial fills interstitialAds and registers the manager as a lifecycle observer,
 * and load sets a listener that reports load results and reads showCallbacks. showInterstitialAd
 * stores the show callback just before it shows the ad. On an activity's ON_DESTROY, every entry
 * whose key contains that activity's string is destroyed and dropped from both maps.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bc3ts.baoliao.R
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.zaldenex.boom.MMApplication
import logging.Logger

class MMMopubInterstitialAdManager: InterstitialAdManager(), LifecycleObserver {
    companion object {
        /**
         * Built on first access, and every caller then shares its two maps.
         */
        val Instance by lazy { MMMopubInterstitialAdManager() }
        /**
         * Looked up from the app's resources on each access rather than stored.
         */
        val fullScreenAdUnitId: String
            get() = MMApplication.appContext.getString(R.string.mopub_full_screen_id)
    }

    /**
     * Interstitials keyed by buildKey; entries are removed only in onContextDestroy.
     */
    val interstitialAds = HashMap<String, MoPubInterstitial>()
    // The caller's show callback per key, told by the load's listener when the ad is shown and dismissed
    val showCallbacks = HashMap<String, ShowCallback?>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onContextDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (owner is Context) {
            // Matching is by substring: a key is dropped when it contains owner.toString(), which
            // buildKey places at the start of each key.
            interstitialAds.entries.removeAll {entry->
                if (entry.key.contains(owner.toString())) {
                    Logger.debug("Mopub:$owner InterstitialAdDestroy")
                    entry.value.destroy()
                    showCallbacks.remove(entry.key)
                    true
                } else false
            }
        }
    }

    /**
     * Creates and stores an instance when none exists, so even a readiness check registers the
     * activity for cleanup.
     */
    fun isAdReady(context: Activity, adUnitId: String):Boolean {
        return getOrCreateInterstitial(context, adUnitId)?.isReady ?: false
    }

    override fun load(
            context: Activity,
            adUnitId: String,
            interstitialAdLoadCallback: InterstitialAdManager.LoadCallback
    ) {
        Logger.debug("Mopub:$adUnitId loadInterstitialAd")
        val key = buildKey(context, adUnitId)

        // When the ad is already loaded, success is reported at once and the existing listener is
        // kept.
        if (isAdReady(context, adUnitId)) {
            Logger.info("Mopub:$adUnitId InterstitialAdAlreadyLoaded")
            interstitialAdLoadCallback.onLoaded()
            return
        }

        val interstitialAd = getOrCreateInterstitial(context, adUnitId)

        if (context is LifecycleOwner) {
            // Adding the same observer twice is harmless, because addObserver ignores an observer
            // that is already registered.
            context.lifecycle.addObserver(this)
        }

        // Replaces any earlier listener on the same instance, so only the latest caller's callback
        // is told about the load or its failure.
        interstitialAd?.interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                Logger.debug("Mopub:$adUnitId onInterstitialLoaded")
                interstitialAdLoadCallback.onLoaded()
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                Logger.debug("Mopub:$adUnitId onInterstitialFailed$errorCode")
                interstitialAdLoadCallback.onError(InterstitialAdManager.LoadError(errorCode))
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                Logger.debug("Mopub:$adUnitId onInterstitialShown")
                // The callback is read at show time, so it is whatever showInterstitialAd stored
                // last for this key.
                showCallbacks[key]?.onShown()
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                Logger.debug("Mopub:$adUnitId onInterstitialClicked")
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                Logger.debug("Mopub:$adUnitId onInterstitialDismissed")
                // Removed on dismissal, so each callback hears onDismissed once and is not kept
                // for the next show.
                showCallbacks.remove(key)?.onDismissed()
            }
        }
        interstitialAd?.load()
    }

    /**
     * When the ad is not ready, nothing is shown and the callback is neither stored nor called.
     */
    override fun showInterstitialAd(context: Activity, adUnitId: String, callback: ShowCallback?) {
        if (isAdReady(context,adUnitId)) {
            showCallbacks[buildKey(context, adUnitId)] = callback
            // Non-null, because isAdReady has just found or created the instance.
            getOrCreateInterstitial(context, adUnitId)!!.show()
        }
    }


    fun getOrCreateInterstitial(context: Activity, adUnitId: String):MoPubInterstitial? {
        val key = buildKey(context, adUnitId)
        if (!interstitialAds.containsKey(key)) {
            interstitialAds[key] = MoPubInterstitial(context, adUnitId)
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(this)
            }
        }
        return interstitialAds[key]
    }

    // One ad instance per activity and ad unit
    fun buildKey(context: Activity, adUnitId: String):String {
        // The activity's string comes first and the ad unit second, which the contains check in
        // onContextDestroy relies on.
        return "$context$adUnitId"
    }

}
