/*
 * Loads and shows AdMob rewarded ads through one cached RewardedAdHolder per activity and ad unit
 * pair, shared by every caller of the getInstance singleton. Both loadRewardedAd and
 * showRewardedAdWithRewardListener reach the holder through holderFor, which creates it on first
 * use. A holder is ready once its load callback has stored an ad. After a shown ad closes or fails
 * to show, the entry is removed, so the next call for that pair has to load again.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMApplication
import logging.Logger2

class RewardedAdManager : RewardedAdEngine() {
    /**
     * Keyed by keyOf; holderFor adds entries, and showRewardedAd or the lambda passed to
     * onDestroyed removes them.
     */
    private val holders: HashMap<String, RewardedAdHolder> = HashMap()

    override fun isAdReady(context: Activity, adUnitId: String): Boolean {
        // Because holderFor inserts a missing entry, this check creates an empty holder as a side
        // effect and then reports false.
        return holderFor(context, adUnitId)?.isReady ?: false
    }

    /**
     * Joins the activity's string form with the unit id, e.g. an activity string "A" and unit "u1"
     * give "Au1", so one activity keeps a separate holder per unit.
     */
    fun keyOf(context: Activity, adUnitId: String): String {
        return "${context}${adUnitId}"
    }

    override fun loadRewardedAd(context: Activity, adUnitId: String, callback: ShowCallback?) {
        Logger2.debug("AdMob:$adUnitId loadRewardedAd")

        val key = keyOf(context, adUnitId)
        val holder = holderFor(context, adUnitId)

        // A loaded ad is kept rather than replaced, and the caller gets onAdDismissed, the same
        // signal a fresh successful load sends.
        if (isAdReady(context, adUnitId)) {
            Logger2.warn("AdMob:$adUnitId RewardedAdAlreadyLoaded")
            callback?.onAdDismissed()
            return
        }

        // A failed load reaches the caller as onAdFailedToShow, with the LoadAdError wrapped in
        // RewardError.
        holder?.load(
            MMAdmobAdManager.getInstance().createDefaultRequestBuilder().build(),
            onLoaded = { rewardedAd -> callback?.onAdDismissed() },
            onFailed = { error -> callback?.onAdFailedToShow(RewardError(error)) })

    }

    override fun showRewardedAd(context: Activity, adUnitId: String) {
        // Dropping the holder discards its loaded ad, so isAdReady stays false until
        // loadRewardedAd runs again.
        holders.remove(keyOf(context, adUnitId))
    }

    fun holderFor(activity: Activity, adUnitId: String): RewardedAdHolder? {
        val key = keyOf(activity, adUnitId)
        if (!holders.containsKey(key)) {
            holders[key] = RewardedAdHolder(activity, adUnitId)
            // Registers a lambda with onDestroyed that removes this key from holders.
            onDestroyed(activity) { holders.remove(key) }
        }
        return holders[key]
    }

    override fun showRewardedAdWithRewardListener(context: Activity, adUnitId: String, listener: OnRewardListener?) {
        // Nothing happens unless an ad is loaded; on close, the holder is removed before the
        // listener's onAdClosed runs.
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
        private val lazyInstance = lazy { RewardedAdManager() }

        fun getInstance(): RewardedAdManager {
            return lazyInstance.value
        }

        // Outside api
        val dialogId: String
            get() = MMApplication.appContext.getString(R.string.admob_rewarded_dialog_id)

        /**
         * Each id getter reads its string resource through the application context on every
         * access.
         */
        val videoId: String
            get() = MMApplication.appContext.getString(R.string.admob_rewarded_video_id)

        val envelopId: String
            get() = MMApplication.appContext.getString(R.string.admob_rewarded_envelop_id)

        val rewardedId: String
            get() = MMApplication.appContext.getString(R.string.admob_rewarded_id)

        fun onUserEarnedReward(adUnitId: String, listener: OnRewardListener?, rewardItem: RewardItem) {
            Logger2.debug("AdMob:$adUnitId onUserEarnedReward $rewardItem")
            listener?.onUserEarnedReward(rewardItem.type, rewardItem.amount)
        }
    }

    class RewardedAdHolder(private val activity: Activity, val adUnitId: String) {
        private var rewardedAd: RewardedAd? = null
        val isReady: Boolean get() = rewardedAd != null

        fun setRewardedAd(rewardedAd: RewardedAd?) {
            // Binds server-side reward verification to the Firebase user id; uid!! throws if no
            // user is signed in.
            rewardedAd?.setServerSideVerificationOptions(ServerSideVerificationOptions.Builder().setUserId(FirebaseAuth.getInstance().uid!!).build())
            this.rewardedAd = rewardedAd
        }

        fun load(adRequest: AdRequest, onLoaded: ((RewardedAd) -> Unit)?, onFailed: ((LoadAdError) -> Unit)?) {
            RewardedAd.load(activity, adUnitId, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Logger2.debug("AdMob:$adUnitId onRewardedAdLoaded ")
                    // The ad is stored before onLoaded runs, so isReady is already true inside
                    // that callback.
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
            // Dismissal and failure to show both call onClosed, so callers get one close signal
            // either way; with no loaded ad, nothing is shown.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    onClosed?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onClosed?.invoke()
                }
            }

            rewardedAd?.show(activity, onUserEarnedRewardListener)
        }
    }
}
