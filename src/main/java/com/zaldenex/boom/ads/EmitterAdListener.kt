/*
 * Connects one native-ad load to an RxJava Maybe. A failed load is logged and sent to the emitter
 * as an error. Clicks on the post-content ad unit are reported to analytics. A successful ad is
 * not delivered here; it arrives through the loader's native-ad callback.
 */
package com.zaldenex.boom.ads

import app.analytics.AnalyticsTracker
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.zaldenex.boom.MMApplication
import io.reactivex.MaybeEmitter
import logging.logE

internal class EmitterAdListener(
    private val emitter: MaybeEmitter<NativeAd>,
    private val adId: String
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        if (adId == MMApplication.getAppContext().getString(R.string.admob_native_post_content_id)) {
            AnalyticsTracker.getInstanceLazy().logNativeAdClick()
        }

    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        logE("AD ERROR")
        logE(loadAdError.toString())
        logE(loadAdError.message)
        // Wrapping the error lets subscribers read the original LoadAdError from
        // LoadADException.loadAdError.
        emitter.onError(MMAdmobAdManager.LoadADException(loadAdError))
    }
}
