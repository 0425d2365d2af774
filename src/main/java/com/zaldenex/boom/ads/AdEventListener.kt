package com.zaldenex.boom.ads

import android.view.View
import app.analytics.AnalyticsTracker
import com.mopub.nativeads.NativeAd

/**
 * Ignores impressions and reports each ad click to AnalyticsTracker.
 */
class AdEventListener: NativeAd.MoPubNativeEventListener {
    override fun onImpression(view: View?) {
    }

    override fun onClick(view: View?) {
        AnalyticsTracker.getInstance().logNativeAdClick()
    }

}
