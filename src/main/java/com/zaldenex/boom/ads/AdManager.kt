/*
 * Picks one of four ad sources at random, loads an ad from it, and later shows an ad from that
 * same source. loadAdCompletable wraps loadAd in a Completable that finishes when the chosen
 * source's callback fires. loadAd records the pick in currentType, and showAd reads it back, so
 * showAd only matches the loaded source when it runs after a load. The single instance from
 * getInstance holds that field for every caller, so the most recent load decides what showAd uses.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import logging.Logger2

class AdManager {

    private val typeAdMobRewarded = 1
    private var typeAdManagerRewarded = 0
    private val typeAdMobInterstitial = 3
    private val typeAdManagerInterstitial = 2

    /**
     * Starts at 0, which equals typeAdManagerRewarded, so calling showAd before any load takes the
     * rewarded-interstitial branch.
     */
    private var currentType = 0

    // Each attempt times out after 3 seconds and is retried until 15 seconds have passed
    fun loadAdCompletable(context : Activity) : Completable {
        // The emitter never calls onError, so a load that fails or never calls back only ends
        // through the timeouts below.
        return Completable.create { emitter ->
            Logger2.log("讀廣告...")
            // Each retry subscribes again and re-runs this block, so every attempt calls loadAd
            // and rolls a new random source. With a 3 s inner limit, attempts start around 0, 3,
            // 6, 9 and 12 s, and the 15 s outer limit then fails the Completable with a timeout
            // error.
            loadAd(context) {
                emitter.onComplete()
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(3000, TimeUnit.MILLISECONDS)
            .doOnError {
                // Logs each failed attempt, including each 3 s timeout, before retry starts the
                // next one.
                Logger2.logError(it, "")
            }
            .retry()
            .timeout(15000, TimeUnit.MILLISECONDS)
    }

    private fun loadAd(activity: Activity, callback: () -> Unit) {
        // (0..3).random() draws 0, 1, 2 or 3 with equal chance, and each value matches exactly one
        // branch below. For example, 2 selects typeAdManagerInterstitial. The value is stored
        // before loading so that showAd picks the same source.
        val type = (0..3).random()
        currentType = type
        if (type == typeAdManagerRewarded) {
            // In the two rewarded branches the callback is tied to ShowCallback.onAdDismissed, not
            // to a load event.
            RewardedInterstitialAdManager.getInstance().loadRewardedAd(activity, RewardedInterstitialAdManager.interstitialRewardedId, object : RewardedAdEngine.ShowCallback() {
                override fun onAdDismissed() {
                    super.onAdDismissed()
                    callback()
                }
            })
        } else if (type == typeAdMobRewarded) {
            RewardedAdManager.getInstance().loadRewardedAd(activity, RewardedAdManager.videoId, object : RewardedAdEngine.ShowCallback() {
                override fun onAdDismissed() {
                    super.onAdDismissed()
                    callback()
                }
            })
        } else if (type == typeAdManagerInterstitial) {
            AdManagerInterstitialManager.instance.load(activity, AdManagerInterstitialManager.getWatchVideoInterstitialId(),
                object : InterstitialAdManager.LoadCallback() {
                    override fun onLoaded() {
                        callback()
                    }
                })
        } else if (type == typeAdMobInterstitial) {
            AdMobInterstitialManager.instance.load(activity, AdMobInterstitialManager.getWatchVideoInterstitialId(),
                object : InterstitialAdManager.LoadCallback() {
                    override fun onLoaded() {
                        callback()
                    }
                })
        }
    }

    /**
     * For the rewarded types, onSuccess runs when a reward is earned. For the interstitial types,
     * it runs on dismissal, so closing the ad counts as success.
     */
    fun showAd(context: Activity, onSuccess: () -> Unit) {
        if (currentType == typeAdManagerRewarded) {
            RewardedInterstitialAdManager.getInstance().showRewardedAdWithRewardListener(context, RewardedInterstitialAdManager.interstitialRewardedId, object : RewardedAdEngine.OnRewardListener() {
                override fun onUserEarnedReward(awardName: String, amount: Int) {
                    onSuccess()
                }
            })
        } else if (currentType == typeAdMobRewarded) {
            RewardedAdManager.getInstance().showRewardedAdWithRewardListener(context, RewardedAdManager.videoId, object : RewardedAdEngine.OnRewardListener() {
                override fun onUserEarnedReward(awardName: String, amount: Int) {
                    onSuccess()
                }
            })
        } else if (currentType == typeAdManagerInterstitial) {
            AdManagerInterstitialManager.instance.showInterstitialAd(context,AdManagerInterstitialManager.getWatchVideoInterstitialId(),
                object : InterstitialAdManager.ShowCallback() {
                    override fun onDismissed() {
                        super.onDismissed()
                        onSuccess()
                    }
                })
        } else if (currentType == typeAdMobInterstitial) {
            AdMobInterstitialManager.instance.showInterstitialAd(context,AdMobInterstitialManager.getWatchVideoInterstitialId(),
                object : InterstitialAdManager.ShowCallback() {
                    override fun onDismissed() {
                        super.onDismissed()
                        onSuccess()
                    }
                })
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one
         * AdManager.
         */
        private val lazyInstance = lazy { AdManager() }

        fun getInstance(): AdManager {
            return lazyInstance.value
        }
    }
}
