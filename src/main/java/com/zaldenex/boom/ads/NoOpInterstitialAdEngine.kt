/*
 * Interstitial engine that does nothing. InterstitialAdRouter uses it when the config names no
 * known engine. Neither load nor showInterstitialAd ever invokes its callback, so a caller waiting
 * for onLoaded or onDismissed gets no answer.
 */
package com.zaldenex.boom.ads

import android.app.Activity

class NoOpInterstitialAdEngine
    : InterstitialAdManager() {
    companion object {
        private val lazyInstance = lazy { NoOpInterstitialAdEngine() }

        val Instance: NoOpInterstitialAdEngine
            get() = lazyInstance.value

        fun getNetworkName(): String {
            return ""
        }
    }

    override fun load(context: Activity, adUnitId: String, callback: InterstitialAdManager.LoadCallback) {
    }

    override fun showInterstitialAd(context: Activity, adUnitId: String, callback: InterstitialAdManager.ShowCallback?) {
    }

}
