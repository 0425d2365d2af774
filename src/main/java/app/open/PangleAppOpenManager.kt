/*
 * Loads and shows one Pangle app-open ad, with the ad unit id read from a string resource and a
 * request timeout of 3000. A successful load stores the ad and its load time, and isAvailable()
 * treats the ad as ready for four hours. show() installs an interaction listener that relays the
 * shown event and, on dismissal, clears the ad, notifies the dismissed listener and calls load()
 * for the next ad. show() needs a loaded ad, so callers check isAvailable() first.
 */
package app.open

import android.app.Activity
import app.callbacks.Callback2
import com.bc3ts.baoliao.R
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.zaldenex.boom.MMApplication
import java.util.Date

class PangleAppOpenManager(myApplication: MMApplication) :
    AdEngine {

    private val application = myApplication
    private var appOpenAd: PAGAppOpenAd? = null

    private val adUnitId: String = MMApplication.instance.applicationContext.getString(R.string.pangle_app_open_id)
    val tag = "AppOpenManager Pangle"
    private var loadedCallback: Callback2? = null
    private var shownCallback: Callback2? = null
    private var dismissedCallback: Callback2? = null
    private var loadTimeMillis = 0L

    override fun load() {
        // Do not load an ad if a fresh one is already available.
        if (isAvailable()) {
            return
        }
        val request = PAGAppOpenRequest()
        request.timeout = 3000
        PAGAppOpenAd.loadAd(adUnitId, request, object : PAGAppOpenAdLoadListener {
            // The ad parameter is nullable; a null value still updates loadTimeMillis and fires
            // loadedCallback, but isAvailable() then stays false.
            override fun onAdLoaded(ad: PAGAppOpenAd?) {
                appOpenAd = ad
                loadTimeMillis = Date().time
                loadedCallback?.invoke()
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }

    override fun show(currentActivity: Activity) {
        val adInteractionListener = object : PAGAppOpenAdInteractionListener {
            override fun onAdDismissed() {
                // Clearing the ad first makes the following load() pass its availability check and
                // request a new ad.
                appOpenAd = null
                dismissedCallback?.invoke()
                load()
            }

            override fun onAdShowed() {
                shownCallback?.invoke()
            }

            override fun onAdClicked() {
            }
        }
        // With appOpenAd null, the !! throws NullPointerException, so show() must only follow a
        // true isAvailable().
        appOpenAd!!.setAdInteractionListener(adInteractionListener)
        appOpenAd?.show(currentActivity)
    }

    override fun isAvailable(): Boolean {
        // Example: at 4 h after the load, the difference of 14,400,000 ms is not below 4 ×
        // 3,600,000, so the ad counts as stale.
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
}
