/*
 * Sets up the whole process once at startup: app-wide singletons, ad SDKs, Firebase, the Picasso
 * image loader, three broadcast receivers, and foreground/background tracking. Setup is skipped in
 * the restart helper process. onCreate runs each step in a fixed order, because the companion's
 * appContext must be assigned before configureCrashReporting and, later, clearCacheDir read it.
 * The Picasso instance built at startup is kept in the companion, where clearCache later uses it
 * together with a recursive wipe of the cache directory. Process lifecycle events reach the two
 * annotated methods only after the registration at the end of onCreate.
 */
package com.zaldenex.boom

import activity.result.ActivityResultLauncher2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.ads.AppOpenAdManager
import app.analytics.FirebaseUploadTool
import app.events.AppEvents
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.bc3ts.baoliao.R
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.ironsource.mediationsdk.IronSource
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.api.MMPostSafeSearchTracker
import com.squareup.picasso.Picasso
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import files.OutputDirectory
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import leakcanary.AppWatcher
import logging.Logger2
import logging.OneTimeErrorFilter
import notification.NotificationHelper
import receivers.LocationProviderChangeReceiver
import receivers.NetworkChangeReceiver
import receivers.TimeChangeReceiver

/**
 * Acts as a LifecycleObserver so that the ON_START and ON_STOP events from ProcessLifecycleOwner
 * reach onAppForegrounded and onAppBackgrounded.
 */
open class MMApplication : MultiDexApplication(), LifecycleObserver {

    /**
     * Passed to PAGSdk.init by initPangle; it only logs the outcome, so a failed init does not
     * stop startup.
     */
    private val pagInitCallback = object : PAGSdk.PAGInitCallback {
        override fun success() {
            Logger2.log("init succeeded")
        }

        override fun fail(code: Int, message: String?) {
            Logger2.log("init failed. reason = $message")
        }
    }

    var isReady = false
    /**
     * Assigned partway through onCreate, after initPangle; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appSettings: AppOpenAdManager

    override fun onCreate() {
        super.onCreate()
        // The restart helper process must not initialize the app.
        if (ProcessPhoenix.isPhoenixProcess(applicationContext)) return

        AudienceNetworkAds.initialize(this)
        // These assignments must come before configureCrashReporting, which reads appContext;
        // moving them later would make that lateinit read throw.
        instance = this
        appContext = applicationContext

        // The night mode is applied before any activity is created, so the first screen already
        // uses the stored setting.
        AppCompatDelegate.setDefaultNightMode(
            if (MMFavor.getInstance().setting.nightModeStatus)
                AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        configureCrashReporting()
        // Turn off the automatic leak watchers.
        AppWatcher.config = AppWatcher.config.copy(
            watchActivities = false,
            watchFragments = false,
            watchFragmentViews = false,
            watchViewModels = false
        )

        AppLovinPrivacySettings.setHasUserConsent(true, this)
        IronSource.setConsent(true)
        MobileAds.initialize(this)
        MobileAds.setAppMuted(false)
        // This edits a builder copy of the current configuration; the chosen rating takes effect
        // only when setRequestConfiguration applies the built result.
        val configure = MobileAds.getRequestConfiguration().toBuilder()
        if (MMPostSafeSearchTracker.getInstanceLazy().isOverAdultThreshold) {
            configure.setMaxAdContentRating("")
        } else {
            configure.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
        }
        MobileAds.setRequestConfiguration(configure.build())
        AppLovinSdk.initializeSdk(applicationContext)

        VungleAds.init(applicationContext, "YOUR_VUNGLE_APP_ID", object : InitializationListener {
            override fun onSuccess() {}
            override fun onError(vungleError: VungleError) {}
        })

        initPangle()
        appSettings = AppOpenAdManager.instance

        // The filter's isLoggable answers false for every level and tag.
        Logger2.install(object : OneTimeErrorFilter() {
            override fun isLoggable(level: Int, tag: String?): Boolean {
                return false
            }
        })
        NotificationHelper.init(appContext)
        Utils.init(this)
        initFirebase()
        initAnalytics()
        initPicasso()

        // Each receiver is registered on the application context, so it stays registered for the
        // life of the process rather than one activity.
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
        }
        applicationContext.registerReceiver(TimeChangeReceiver.getInstance(), intentFilter)

        IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }.let { applicationContext.registerReceiver(NetworkChangeReceiver.getInstance(), it) }

        IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }.let { applicationContext.registerReceiver(LocationProviderChangeReceiver.getInstance(), it) }

        // Runs before anything else in onCreate uses OutputDirectory, since the path is only set
        // at the end of cleanOldOutputs.
        cleanOldOutputs()
        ActivityResultLauncher2.register(this)
        // RxJava errors that cannot be delivered go to this handler instead of the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { e -> Logger2.error(e, "") }

        // Forwards every activity's pause and resume to IronSource; the other callbacks are left
        // empty.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityDestroyed(p: Activity) {}
            override fun onActivityPaused(a: Activity) {
                IronSource.onPause(a)
            }

            override fun onActivityResumed(a: Activity) {
                IronSource.onResume(a)
            }

            override fun onActivitySaveInstanceState(a: Activity, p: Bundle) {}
            override fun onActivityStarted(p: Activity) {}
            override fun onActivityStopped(p: Activity) {}
        })

        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun configureCrashReporting() {
        Settings.Secure.getInt(appContext.contentResolver, "adb_enabled", 0)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    fun initFirebase() {
        FirebaseApp.initializeApp(applicationContext)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )
        // Uploads through FirebaseStorage retry for at most 10,000 ms (ten seconds).
        FirebaseStorage.getInstance().setMaxUploadRetryTimeMillis(10_000L)
    }

    fun buildPagConfig(): PAGConfig {
        return PAGConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .appIcon(R.mipmap.ic_launcher_2024_new_year)
            .debugLog(false)
            .useTextureView(true)
            .setChildDirected(0)
            .build()
    }

    // Deletes output files older than seven days.
    fun cleanOldOutputs() {
        // mkdir does nothing if the folder exists, and the isDirectory check that follows also
        // covers a failed mkdir or a plain file with that name.
        val outputDir = File(getExternalFilesDir(null), "outputs").apply { mkdir() }
        if (!outputDir.isDirectory) return
        val files = outputDir.listFiles() ?: return
        files.forEach { file ->
            val now = Calendar.getInstance().also { it.add(Calendar.DATE, -7) }
            val fileDate = Calendar.getInstance().also { it.time = Date(file.lastModified()) }
            // The result of delete is ignored, so a file that cannot be removed stays and is tried
            // again at the next start.
            if (fileDate < now) file.delete()
        }
        OutputDirectory.setPath(outputDir.path)
    }

    fun initPicasso() {
        // Image downloads use the OkHttp client from ApiClient.firebaseToken, so they share its
        // configuration, and up to eight downloads run at once.
        picasso = Picasso.Builder(this)
            .downloader(com.squareup.picasso.OkHttp3Downloader(ApiClient.firebaseToken.client))
            .executor(Executors.newFixedThreadPool(8))
            .build()
        // Picasso allows the singleton to be set only once, so calling initPicasso a second time
        // in the same process throws IllegalStateException.
        Picasso.setSingletonInstance(picasso!!)
    }

    fun initPangle() {
        PAGSdk.init(this, buildPagConfig(), pagInitCallback)
    }

    fun initAnalytics() {
        FirebaseUploadTool.RemoteConfigHelper.configureRemoteConfig()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        // Marks the app as visible while any activity is started, and not visible after ON_STOP.
        AppEvents.setApplicationVisible(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        AppEvents.setApplicationVisible(false)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        @JvmStatic
        lateinit var instance: MMApplication

        @JvmStatic
        var initializedState = false

        @JvmStatic
        lateinit var appContext: Context

        /**
         * Like appContext, this throws if called before onCreate has assigned it.
         */
        @JvmStatic
        fun requireContext(): Context = appContext

        /**
         * JvmName is needed because the JvmStatic appContext property already generates a
         * getAppContext method, which this function would clash with on the JVM; Java callers use
         * appContextOf.
         */
        @JvmName("appContextOf")
        fun getAppContext(): Context = appContext

        /**
         * Stays null until initPicasso runs.
         */
        var picasso: Picasso? = null

        @JvmStatic
        fun clearCache() {
            // Clears the image cache first and then the files in the cache directory.
            com.squareup.picasso.PicassoTools.clearCache(picasso)
            clearCacheDir()
        }

        fun deleteRecursive(f: File) {
            // The walk is depth-first, removing children before their parent, because File.delete
            // only removes empty directories.
            if (f.isDirectory) for (child in f.listFiles()) deleteRecursive(child)
            f.delete()
        }

        fun clearCacheDir() {
            val dir = appContext.cacheDir
            if (dir.isDirectory) {
                val children = dir.listFiles()
                for (child in children) {
                    deleteRecursive(child)
                }
            }
            // The cache directory itself is deleted after it has been emptied.
            dir.delete()
        }

        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes.
         */
        var maxCacheBytes: Int = 100 * 1024 * 1024
    }
}
