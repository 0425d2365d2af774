/*
 * Loads and shows AdMob rewarded interstitial ads, mirroring the rewarded manager with a
 * RewardedInterstitialAdHolder cached per activity and ad unit pair. All public calls go through
 * holderFor, which creates a missing holder and registers its removal with onDestroyed. A holder
 * reports ready once its load callback has stored an ad. Closing a shown ad or failing to show it
 * removes the entry, so that pair must be loaded again before the next show. The singleton from
 * getInstance owns the one shared map.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMApplication
import logging.Logger2

class RewardedInterstitialAdManager : RewardedAdEngine() {
    /**
     * Entries live from the first holderFor call for a key until showRewardedAd or the onDestroyed
     * lambda removes them.
     */
    private val holders: HashMap<String, RewardedInterstitialAdHolder> = HashMap()

    /**
     * Calling holderFor here means a readiness check on an unknown pair leaves an empty holder in
     * the map and returns false.
     */
    override fun isAdReady(context: Activity, adUnitId: String): Boolean {
        return holderFor(context, adUnitId)?.isReady ?: false
    }

    /**
     * The key is the activity's string form followed by the unit id, e.g. "A" and "u9" give "Au9",
     * so holders are never shared between activities.
     */
    fun keyOf(context: Activity, adUnitId: String): String {
        return "${context}${adUnitId}"
    }

    override fun loadRewardedAd(context: Activity, adUnitId: String, callback: ShowCallback?) {
        Logger2.debug("AdMob:$adUnitId loadRewardedAd")

        val key = keyOf(context, adUnitId)
        val holder = holderFor(context, adUnitId)

        // A second load for a pair that already holds an ad does not request another one and
        // reports onAdDismissed right away.
        if (isAdReady(context, adUnitId)) {
            Logger2.warn("AdMob:$adUnitId RewardedAdAlreadyLoaded")
            callback?.onAdDismissed()
            return
        }

        // A successful load is reported through onAdDismissed and a failed one through
        // onAdFailedToShow, with the LoadAdError wrapped in RewardError.
        holder?.load(
            MMAdmobAdManager.getInstance().createDefaultRequestBuilder().build(),
            onLoaded = { rewardedAd -> callback?.onAdDismissed() },
            onFailed = { error -> callback?.onAdFailedToShow(RewardError(error)) })
    }

    /**
     * Removes the holder and its loaded ad; a later holderFor call for the pair starts from an
     * empty holder.
     */
    override fun showRewardedAd(context: Activity, adUnitId: String) {
        holders.remove(keyOf(context, adUnitId))
    }

    fun holderFor(activity: Activity, adUnitId: String): RewardedInterstitialAdHolder? {
        val key = keyOf(activity, adUnitId)
        if (!holders.containsKey(key)) {
            // The removal lambda is registered before the holder is inserted; both happen only the
            // first time a key is seen.
            onDestroyed(activity) { holders.remove(key) }
            holders[key] = RewardedInterstitialAdHolder(activity, adUnitId)
        }
        return holders[key]
    }

    /**
     * This is a no-op unless an ad is ready; the listener fires when the user earns the reward and
     * when the ad closes or fails to show.
     */
    override fun showRewardedAdWithRewardListener(context: Activity, adUnitId: String, listener: OnRewardListener?) {
        // The holder is removed before onAdClosed is called, so a listener that calls isAdReady
        // from that callback sees false.
        if (isAdReady(context, adUnitId)) {
            holderFor(context, adUnitId)?.show(
                OnUserEarnedRewardListener { rewardItem -> onUserEarnedReward(adUnitId, listener, rewardItem) },
                onClosed = {
                    Logger2.debug("AdMob:$adUnitId onRewardedAdClosed ")
                    showRewardedAd(context, adUnitId)
                    listener?.onAdClosed()
                })
        }
    }

    companion object {
        private val lazyInstance = lazy { RewardedInterstitialAdManager() }

        /**
         * Lazy initialization creates the manager on first access, and every later call returns
         * the same instance with the same holders map.
         */
        fun getInstance(): RewardedInterstitialAdManager {
            return lazyInstance.value
        }

        // Outside api
        val interstitialRewardedId: String
            get() = MMApplication.appContext.getString(R.string.admob_interstitial_rewarded_id)

        /**
         * Passes the reward type and amount from the RewardItem to the listener, if any, after
         * logging them.
         */
        fun onUserEarnedReward(adUnitId: String, listener: OnRewardListener?, rewardItem: RewardItem) {
            Logger2.debug("AdMob:$adUnitId onUserEarnedReward $rewardItem")
            listener?.onUserEarnedReward(rewardItem.type, rewardItem.amount)
        }
    }

    class RewardedInterstitialAdHolder(private val activity: Activity, val adUnitId: String) {
        private var rewardedInterstitialAd: RewardedInterstitialAd? = null
        val isReady: Boolean get() = rewardedInterstitialAd != null

        /**
         * Attaches the Firebase user id for server-side verification before storing the ad; uid!!
         * throws when no user is signed in.
         */
        fun setRewardedAd(rewardedInterstitialAd: RewardedInterstitialAd?) {
            rewardedInterstitialAd?.setServerSideVerificationOptions(
                ServerSideVerificationOptions.Builder().setUserId(FirebaseAuth.getInstance().uid!!).build()
            )
            this.rewardedInterstitialAd = rewardedInterstitialAd
        }

        fun load(adRequest: AdRequest, onLoaded: ((RewardedInterstitialAd) -> Unit)?, onFailed: ((LoadAdError) -> Unit)?) {
            RewardedInterstitialAd.load(activity, adUnitId, adRequest, object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                    Logger2.debug("AdMob:$adUnitId onRewardedAdLoaded ")
                    // Storing the ad first means isReady is already true when onLoaded runs.
                    setRewardedAd(rewardedAd)
                    onLoaded?.invoke(rewardedAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Logger2.debug("AdMob:$adUnitId onRewardedAdFailedToLoad ${loadAdError.message}")
                    onFailed?.invoke(loadAdError)
                }
            })
        }

        fun show(onUserEarnedRewardListener: OnUserEarnedRewardListener, onClosed: (() -> Unit)?) {
            // The content callback is set before show so that both dismissal and a failed show
            // reach onClosed.
            rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    onClosed?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onClosed?.invoke()
                }
            }

            // With no loaded ad, the safe call skips showing and onClosed is never invoked.
            rewardedInterstitialAd?.show(activity, onUserEarnedRewardListener)
        }
    }
}
