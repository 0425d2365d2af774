package com.zaldenex.boom.ads

import android.view.View
import app.feature.common.ads.AdClickTracker
import com.mopub.nativeads.NativeAd

/**
 * Ignores impressions and reports each ad click to AdClickTracker.
 */
class AdEventListener: NativeAd.MoPubNativeEventListener {
    override fun onImpression(view: View?) {
    }

    override fun onClick(view: View?) {
        AdClickTracker.instance.onAdClick()
    }

}
