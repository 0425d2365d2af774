/*
 * Declares a callback contract for loading and showing interstitial ads and adapts the load step
 * into an RxJava Completable. Subclasses supply load and showInterstitialAd, and loadCompletable
 * turns the outcome of their LoadCallback into completion or an error.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

abstract class InterstitialAdManager {
    class LoadError constructor(var value: Any?)

    abstract class ShowCallback {
        open fun onShown() {}
        open fun onDismissed() {}
    }

    abstract class LoadCallback {
        open fun onError(error: LoadError) {}
        abstract fun onLoaded()
    }

    abstract fun load(activity: Activity, adUnitId: String, callback: LoadCallback)

    abstract fun showInterstitialAd(activity: Activity, adUnitId: String, callback: ShowCallback? = null)

    companion object {

    }

    /**
     * Completable.create runs loadInto once per subscription, so each subscriber starts its own
     * load.
     */
    fun loadCompletable(context: Activity, adUnitId: String): Completable {
        return Completable.create { loadInto(context, adUnitId, it) }
    }

    private fun loadInto(context: Activity, adUnitId: String, emitter: CompletableEmitter) {
        load(context, adUnitId, object : LoadCallback() {
            override fun onLoaded() {
                emitter.onComplete()
            }

            override fun onError(error: LoadError) {
                // The error reaches subscribers as an Exception whose message is error.toString().
                emitter.onError(Exception(error.toString()))
            }
        })
    }
}
