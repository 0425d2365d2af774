/*
 * Decides when to show an app-open ad and hands loading and showing to an ad engine chosen from
 * remote config when the instance is built. It tracks the current activity through activity
 * callbacks and listens for process start. On a cold start of the main activity, and whenever the
 * process starts, it tries to show an ad if the current screen is one of three activities. A
 * shared showing flag and a stored ignore-until time block an ad while another is up or too soon
 * after the last one. When no ad is available, a preload is started instead.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.open.AdEngine
import app.open.AdManagerAppOpenManager
import app.open.AdMobAppOpenManager
import app.open.NoOpAppOpenManager
import app.open.PangleAppOpenManager
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMPostContentPagerActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.AD
import config.AppConfigHolder

class AppOpenManager(val myApplication: MMApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null
    private val adShownLiveData = MutableLiveData<Boolean>()
    /**
     * Any unknown engine name falls back to the no-op engine. The callbacks are wired once: a load
     * posts true, showing an ad stores the next allowed time and raises the showing flag, and a
     * dismissal lowers the flag.
     */
    private val adEngine: AdEngine =
        when (getEngineName()) {
            AD.ENGINE_PANGLE -> {
                PangleAppOpenManager(myApplication)
            }
            AD.ENGINE_ADMOB -> {
                AdMobAppOpenManager(myApplication)
            }
            AD.ENGINE_ADMANAGER -> {
                AdManagerAppOpenManager(myApplication)
            }
            else -> {
                NoOpAppOpenManager(myApplication)
            }
        }.let { engine ->
            engine.setOnLoaded {
                adShownLiveData.postValue(true)
            }
            engine.setOnDismissed {
                setShowingAd(false)
            }
            engine.setOnShown {
                setIgnoreUntilNow()
                setShowingAd(true)
            }
            engine
        }
    private var useFallbackEngine = false

    /**
     * Building the instance is enough to start receiving activity and process events. The lazy
     * companion instance does this on first access.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    companion object {
        /**
         * The flag lives in the companion, so every instance shares it and the engine callbacks
         * can reach it.
         */
        private var adShowing = false

        val adUnitId: String = MMApplication.instance.applicationContext.getString(R.string.admob_app_open_id)

        val instance: AppOpenManager by lazy { AppOpenManager(MMApplication.instance) }

        fun setShowingAd(showingAd: Boolean) {
            adShowing = showingAd
        }

        fun isShowingAd(): Boolean {
            return adShowing
        }
    }

    /** Shows the app open ad on certain screens. */
    private fun showIfOnAllowedScreen() {
        // The reference is null after any activity is destroyed, and then none of the checks
        // match.
        currentActivity.let {
            // we are only interested in three screens
            if (it is MMPostContentPagerActivity
                || it is MMUserActivity
                || it is MMMainActivity
            ) {
                // show the app open ad
                showAdIfReady()
            }
        }
    }


    /** Returns the name of the ad engine to use. */
    private fun getEngineName(): String {
        return if (useFallbackEngine)
            AD.ENGINE_PANGLE
        else
            AppConfigHolder.instance.config.ad.adAndroidAppOpenEngine2022
    }

    private fun setIgnoreUntilNow() {
        MMFavor.getInstance().let {
            // With the fallback engine, an ad shown at time T blocks further ads until T + 10000
            // ms. Otherwise, the configured interval is added to T.
            it.setting.appOpenAdIgnoreUntilTime = System.currentTimeMillis() +
                    if (useFallbackEngine)
                        10 * 1000L // 10s after each ad
                    else
                        AppConfigHolder.instance.config.ad.adAndroidAppOpenAdRequestIntervalMilliseconds
        }
    }

    private fun getIgnoreUntilTime(): Long {
        return MMFavor.getInstance().setting.appOpenAdIgnoreUntilTime
    }

    fun isIgnoreExpired(): Boolean {
        // The comparison is strictly greater, so showing is allowed only after the stored time has
        // passed.
        return System.currentTimeMillis() > getIgnoreUntilTime()
    }

    fun preloadAd() {
        adEngine.load()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // A null bundle means the activity is not being restored from saved state, so a recreated
        // main activity does not trigger a show here.
        if (activity is MMMainActivity && bundle == null) {
            // cold start is only when the MainActivity is just created only once
            currentActivity = activity
            showIfOnAllowedScreen()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying any activity clears the reference, even if it is not the current one; the
        // next start or resume sets it again.
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // This fires each time the process lifecycle reaches started, including when the app
        // returns from the background.
        showIfOnAllowedScreen()
    }

    /** Shows the ad if one isn't already showing. */
    fun showAdIfReady(): Boolean {
        // False is posted on every attempt, so observers see false until the engine's load
        // callback posts true.
        adShownLiveData.postValue(false)

        // When an ad is already showing or none is available, a preload is started. When an ad is
        // available but there is no current activity, the method returns false without a preload.
        if (!adShowing && adEngine.isAvailable()) {

            val activityTag = currentActivity.toString()

            // If the application is in a state where
            // the ad can't be shown, do nothing.
            currentActivity?.let {
                if (it.isDestroyed == true) {
                    return false
                }
                // An ad that was shown less than the interval ago blocks this attempt, even though
                // an ad is ready.
                if (!isIgnoreExpired()) {
                    return false
                }
                adEngine.show(it)
                return true
            }
        } else {
            // If the ad is not ready, preload the ad
            preloadAd()
        }
        return false
    }

    val adLiveData: MutableLiveData<Boolean>
        get() = adShownLiveData
}
