/*
 * Loads and shows one app-open ad through the Google Mobile Ads SDK, with the ad unit id read from
 * a string resource and the request built from MMAdmobAdManager's shared default builder. load()
 * stores the ad and its load time once the SDK reports success, and isAvailable() uses both to
 * decide whether an ad is ready and fresh. show() attaches a full-screen callback that clears the
 * ad when it is dismissed, forwards the shown and dismissed events, and then calls load() so the
 * next ad is fetched. The listeners are read only when each event fires, so one set after load()
 * still receives later events.
 */
package app.open

import android.app.Activity
import app.callbacks.Callback2
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.ads.MMAdmobAdManager
import java.util.Date

class AdManagerAppOpenManager(myApplication: MMApplication) : AdEngine {

    private val application = myApplication
    /**
     * Holds the ad from a successful load until it is dismissed; while it is null, show() does
     * nothing and no listener fires.
     */
    private var appOpenAd: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenAdLoadCallback
    private val adUnitId: String = MMApplication.instance.applicationContext.getString(R.string.admanager_app_open_id)
    val tag = "AppOpenManager AdMob"
    private var loadedCallback: Callback2? = null
    private var shownCallback: Callback2? = null
    private var dismissedCallback: Callback2? = null
    /**
     * Wall-clock milliseconds of the last successful load; it is 0 before any load, but
     * isAvailable() also requires a non-null ad.
     */
    private var loadTimeMillis = 0L

    override fun load() {
        // Do not load an ad if a fresh one is already available.
        if (isAvailable()) {
            return
        }
        // A new callback is built on each load that passes the freshness check; a failed load
        // changes no state and calls no listener.
        loadCallback =
            object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTimeMillis = Date().time
                    loadedCallback?.invoke()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            }
        val request = buildRequest()
        AppOpenAd.load(
            application, adUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    override fun show(currentActivity: Activity) {
        // The callback is attached before show() so that the shown event is delivered for this
        // display.
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the ad before calling load() makes isAvailable() false, so the
                    // reload below really requests a new ad.
                    appOpenAd = null
                    dismissedCallback?.invoke()
                    load()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                }

                override fun onAdShowedFullScreenContent() {
                    shownCallback?.invoke()
                }
            }
        appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
        appOpenAd?.show(currentActivity)
    }

    override fun isAvailable(): Boolean {
        // Example: an ad loaded 3 h 59 min ago is still available. At exactly 4 h the difference
        // of 14,400,000 ms is not below 4 × 3,600,000, so the ad counts as stale and load()
        // fetches a replacement.
        return appOpenAd != null && isFresh(4 /* numHours */)
    }

    /** Check if ad was loaded less than n hours ago. */
    private fun isFresh(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTimeMillis
        // Milliseconds in one hour, declared as Long so that multiplying by numHours stays in Long
        // arithmetic.
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun setOnShown(callback: Callback2?) {
        shownCallback = callback
    }

    override fun setOnLoaded(callback: Callback2?) {
        loadedCallback = callback
    }
    override fun setOnDismissed(callback: Callback2?) {
        dismissedCallback = callback
    }

    /** Creates and returns ad request. */
    private fun buildRequest(): AdRequest {
        // Builds the request from the shared default builder, not from a bare AdRequest.Builder.
        return MMAdmobAdManager.getInstance().createDefaultRequestBuilder().build()
    }
}
