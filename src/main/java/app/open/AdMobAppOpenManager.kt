/*
 * Loads, caches and shows a single AdMob app-open ad, with the ad unit id taken from a string
 * resource and an empty default AdRequest. A successful load stores the ad and stamps
 * loadTimeMillis, and isAvailable() then treats the ad as ready for four hours. show() registers a
 * FullScreenContentCallback that relays the shown event and, on dismissal, drops the ad, notifies
 * the dismissed listener and starts the next load(). Callers therefore check isAvailable() before
 * show(), and they get a fresh ad after each dismissal without calling load() again.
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
import java.util.Date

class AdMobAppOpenManager(myApplication: MMApplication) : AdEngine {

    private val application = myApplication
    /**
     * Null until an ad loads and again after each dismissal; both safe calls in show() skip a null
     * ad silently.
     */
    private var appOpenAd: AppOpenAd? = null
    private lateinit var loadCallback: AppOpenAdLoadCallback
    private val adUnitId: String = MMApplication.instance.applicationContext.getString(R.string.admob_app_open_id)
    val tag = "AppOpenManager AdMob"
    private var loadedCallback: Callback2? = null
    private var shownCallback: Callback2? = null
    private var dismissedCallback: Callback2? = null
    /**
     * Set only on a successful load, so an ad older than four hours stays stored but reports
     * unavailable.
     */
    private var loadTimeMillis = 0L

    override fun load() {
        // Do not load an ad if a fresh one is already available.
        if (isAvailable()) {
            return
        }
        // Replaced on each real load request; onAdFailedToLoad leaves the previous state and
        // listeners untouched.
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
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // This must run before load(), because load() returns early while an ad is
                    // still available.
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
        // Availability needs both a stored ad and a load time under four hours old; for example, a
        // load at t = 0 stays valid until t reaches 14,400,000 ms.
        return appOpenAd != null && isFresh(4 /* numHours */)
    }

    /** Check if ad was loaded less than n hours ago. */
    private fun isFresh(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTimeMillis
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
        // A plain request with no extras, unlike the shared builder used by the Ad Manager engine.
        return AdRequest.Builder().build()
    }
}
