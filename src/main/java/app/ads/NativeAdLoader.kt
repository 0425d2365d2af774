/*
 * Wraps the Audience Network NativeAdsManager so that loading starts on construction and each load
 * is counted and stamped with server time. The companion builds loaders lazily for the app's
 * native placement, each asking for 50 ads; instance exposes the primary one.
 */
package app.ads

import android.content.Context
import com.bc3ts.baoliao.R
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdsManager
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMAPI
import logging.Logger2

class NativeAdLoader(context: Context, placementId: String, count: Int) :
    NativeAdsManager(context, placementId, count) {
    /**
     * Incremented once per finished load, whether it succeeded or failed.
     */
    var loadCount = 0
    /**
     * Set to server time when a load starts and again when it finishes, with or without error.
     */
    var lastLoadToken: Long? = null

    init {

        // The listener is set before loadAds, so the first load's callbacks are counted.
        this.setListener(object : NativeAdsManager.Listener {
            override fun onAdsLoaded() {
                Logger2.debug("ADAD onAdsLoaded($loadCount)")
                Logger2.debug("ADAD getUniqueNativeAdCount($loadCount) $uniqueNativeAdCount")
                lastLoadToken = MMAPI.instance.currentServerTime
                ++loadCount

            }

            override fun onAdError(adError: AdError?) {
                Logger2.debug("ADAD onAdError($loadCount) ${adError?.errorMessage}")
                lastLoadToken = MMAPI.instance.currentServerTime
                ++loadCount
            }

        })

        loadAds()
    }

    override fun nextNativeAd(): NativeAd? {
        Logger2.debug("ADAD $this")
        return super.nextNativeAd()
    }

    override fun loadAds() {
        lastLoadToken = MMAPI.instance.currentServerTime
        Logger2.debug("ADAD loadAds($loadCount)")

        // Exceptions from the SDK are logged and swallowed; lastLoadToken already holds the start
        // time.
        try {
            super.loadAds()
        } catch (e:Exception) {
            Logger2.error(e, "")
        }


    }

    companion object NativeAdCompanion {
        private val primaryLazy = lazy {
            Logger2.debug("ADAD initNativeAdManager1")
            val nativeAdLoader = NativeAdLoader(
                MMApplication.requireContext(),
                MMApplication.requireContext().getString(R.string.facebook_ad_native_id),
                50
            )
            Logger2.debug("ADAD $nativeAdLoader")
            nativeAdLoader
        }

        /**
         * Built only when secondaryLazy is read; instance reads only primaryLazy.
         */
        private val secondaryLazy = lazy {
            Logger2.debug("ADAD initNativeAdManager2")
            val nativeAdLoader = NativeAdLoader(
                MMApplication.requireContext(),
                MMApplication.requireContext().getString(R.string.facebook_ad_native_id),
                50
            )
            Logger2.debug("ADAD $nativeAdLoader")
            nativeAdLoader
        }

        val instance: NativeAdLoader
            get() = primaryLazy.value

    }
}
