/*
 * Listener for the cached per-key loaders. Clicks on the post-content ad unit are logged to
 * analytics. Load failures reach only the base AdListener, so a failed prefetch leaves that key's
 * queue unchanged.
 */
package com.zaldenex.boom.ads

import app.analytics.AnalyticsTracker
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.zaldenex.boom.MMApplication

class RepositoryAdListener(
    private val key: MMAdmobAdManager.AdRepositoryKey
) : AdListener() {
    override fun onAdClicked() {
        if (key.adId == MMApplication.getAppContext()
                .getString(R.string.admob_native_post_content_id)
        ) {
            AnalyticsTracker.getInstanceLazy().logNativeAdClick()
        }
        super.onAdClicked()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
    }
}
