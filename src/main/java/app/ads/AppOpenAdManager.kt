/*
 * Shows app-open ads when the app returns to the foreground or the main activity first starts,
 * through one AdEngine chosen from config. Lifecycle callbacks track the current activity. The
 * engine's shown and dismissed callbacks drive the shared suppressed flag and the wait time stored
 * in MMFavor settings, and tryShowAd checks both before showing.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMPostContentPagerActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.AD
import app.open.AdEngine
import app.open.AdManagerAppOpenManager
import app.open.AdMobAppOpenManager
import app.open.NoOpAppOpenManager
import app.open.PangleAppOpenManager
import config.AppConfigHolder

/**
 * Prefetches App Open Ads.
 */
class AppOpenAdManager(val myApplication: MMApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    val adShownLiveData = MutableLiveData<Boolean>()
    var currentActivity: Activity? = null
    val adEngine: AdEngine
    var testMode: Boolean = false

    init {
        // testMode is still false while this runs, so the engine name comes from config; an
        // unknown name gets the no-op engine.
        adEngine = if (engineName == AD.ENGINE_PANGLE) {
            PangleAppOpenManager(myApplication)
        } else if (engineName == AD.ENGINE_ADMOB) {
            AdMobAppOpenManager(myApplication)
        } else if (engineName == AD.ENGINE_ADMANAGER) {
            AdManagerAppOpenManager(myApplication)
        } else {
            NoOpAppOpenManager(myApplication)
        }

        // Posts true once an ad loads; tryShowAd posts false at its start, so observers see the
        // latest state.
        adEngine.setOnLoaded { adShownLiveData.postValue(true) }
        adEngine.setOnDismissed {
            suppressed = false
        }
        // A shown ad starts the wait interval and blocks further shows until it is dismissed.
        adEngine.setOnShown {
            setIgnoreUntilTime()
            suppressed = true
        }
        // Activity callbacks keep currentActivity current, and the process observer runs onStart
        // each time the whole app returns to the foreground.
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val engineName: String
        get() {
            return if (testMode) {
                AD.ENGINE_PANGLE
            } else {
                AppConfigHolder.instance.config.ad.adAndroidAppOpenEngine2022
            }
        }

    fun showAdForActivity() {
        if (currentActivity is MMPostContentPagerActivity
            || currentActivity is MMUserActivity
            || currentActivity is MMMainActivity
        ) {
            tryShowAd()
        }
    }

    fun setIgnoreUntilTime() {
        // Test mode waits ten seconds instead of the configured interval
        MMFavor.getInstance().setting.appOpenAdIgnoreUntilTime =
            System.currentTimeMillis() + if (testMode) {
                10000L
            } else {
                AppConfigHolder.instance.config.ad.adAndroidAppOpenAdRequestIntervalMilliseconds
            }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // A null bundle means a fresh start rather than a restore, so a recreated main activity
        // triggers no ad.
        if (activity is MMMainActivity && bundle == null) {
            currentActivity = activity
            showAdForActivity()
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
        // Clears the reference on any destroy, even of an activity that is no longer current.
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdForActivity()
    }

    /**
     * Shows the ad if one is available and the ignore time has passed;
     * requests a new one when none is available.
     */
    fun tryShowAd(): Boolean {
        adShownLiveData.postValue(false)
        // If an ad is ready but there is no live activity or the wait has not passed, this returns
        // false without loading; only a missing or suppressed ad leads to loadAd.
        if (!suppressed && adEngine.isAvailable()) {
            if (currentActivity == null || currentActivity!!.isDestroyed) {
                return false
            }
            if (!isIgnoreTimeExpired) {
                return false
            }
            adEngine.show(currentActivity!!)
            return true
        } else {
            loadAd()
        }
        return false
    }

    /** Determine the time which it is ok to show ads. */
    val ignoreUntilTime: Long
        get() = MMFavor.getInstance().setting.appOpenAdIgnoreUntilTime

    val isIgnoreTimeExpired: Boolean
        get() = System.currentTimeMillis() > ignoreUntilTime

    fun loadAd() {
        adEngine.load()
    }

    companion object AppOpenCompanion {
        /**
         * Shared through the companion; true from the moment an ad shows until it is dismissed.
         */
        var suppressed = false
        private val adUnitId: String =
            MMApplication.instance.applicationContext.getString(R.string.admob_app_open_id)

        private val instanceLazy = lazy { AppOpenAdManager(MMApplication.instance) }

        val instance: AppOpenAdManager
            get() = instanceLazy.value
    }
}
