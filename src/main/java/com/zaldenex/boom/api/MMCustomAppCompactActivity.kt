/*
 * Base activity that applies the user's font scale, adds swipe-back gestures, a blur layer,
 * screenshot toasts and queued snackbar messages, and drives rewarded-ad prompts. onCreate builds
 * the swipe-back helper that findViewById and getSwipeBackLayout depend on. onResume subscribes to
 * screenshot events and string messages, and onPause disposes those subscriptions. The ad flow
 * runs from showRewardedAdIfDue, through a load callback or showRewardedAd, to the dialogs and
 * showRewardResult. A persisted ignore-until timestamp, written by ignoreRewardedAdFor and read by
 * isIgnoreTimeExpired, limits how often the prompt can appear.
 */
package com.zaldenex.boom.api

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bc3ts.baoliao.R
import com.github.piasy.rxscreenshotdetector.RxScreenshotDetector
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.MMIntroActivity
import com.zaldenex.boom.MMPostContentActivity
import com.zaldenex.boom.animation.RewardAdDropAnimationView
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import eightbitlab.com.blurview.BlurView
import app.blur.RenderScriptBlurEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import me.imid.swipebacklayout.lib.SwipeBackLayout
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.ads.RewardedAdEngine
import app.analytics.FirebaseUploadTool.RemoteConfigHelper
import app.network.LoadingHelper
import config.AppConfigHolder
import app.events.AppEvents
import app.image.ToastUtils
import logging.Logger2
import util.DimenUtil
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper

/**
 * 此Activity提供一些公用方法。
 *
 * [hideKeyboard] 把鍵盤隱藏。
 * [showIme] 顯示鍵盤。
 * [subscribeScreenshotMessages] 收顯示「已儲存螢幕快照」通知。
 * [addBlurView] 增加目前畫面模糊效果。
 * [releaseRewardedAd] 釋放廣告。
 * [showRewardedAdIfDue] 若廣告期限已過，則顯示廣告提示。
 */
open class MMCustomAppCompactActivity : RxAppCompatActivity() {

    /**
     * One hour (60 × 60 × 1000 = 3,600,000 ms), used as the ignore window after the user declines
     * the prompt or a drop animation finishes.
     */
    private val rewardedAdIntervalMillis: Long = 60 * 60 * 1000L
    val activityContext: Context = this
    // Snackbar的根view。
    internal lateinit var snackBarRootView: View
    // 模糊的view，在需要的view中用addBlurView() 設定。
    private var blurView: BlurView? = null
    /**
     * Disposed in onPause if it is set and not yet disposed.
     */
    private var dialogSubscription: Disposable? = null
    // 用來收「已儲存螢幕快照」訊息。
    private var messageSubject: DisposableSubscriber<String>? = null
    // 收「已儲存螢幕快照」
    private var screenshotSubscription: Disposable? = null
    /**
     * Created in onCreate; until then findViewById has no fallback and getSwipeBackLayout returns
     * null.
     */
    private var swipeBackHelper: SwipeBackActivityHelper? = null

    /**
     * 若廣告期限已過，則顯示廣告提示。
     * [showAlertImmediately] 廣告已可顯示時是否立即顯示提示
     */
    fun showRewardedAdIfDue(showAlertImmediately: Boolean) {
        // When now is not past the stored ignore-until time, the method only logs the seconds
        // left, so the prompt is throttled across calls.
        if (!isIgnoreTimeExpired()) {
            Logger2.logDebug("廣告已略過，尚餘 " + (getRewardedAdIgnoreUntilTime() - System.currentTimeMillis()) / 1000 + " 秒")
            return
        }
        // The window is renewed with the config default before readiness is checked, so a call
        // that ends in an async load still blocks repeat calls until the window passes.
        ignoreRewardedAdFor()
        // If the ad is already loaded, nothing is loaded and the prompt appears only when asked
        // for; otherwise the load callback decides later whether to show it.
        if (RewardedAdRouter.instance.isAdReady(this, RewardedAdRouter.getAdId())) {
            if (showAlertImmediately) {
                showRewardedAd()
            }
            return
        }
        RewardedAdRouter.instance.loadRewardedAd(this, RewardedAdRouter.getAdId(), RewardedAdLoadCallback(showAlertImmediately, this))
    }

    /**
     * 設定這個activity是否能支援滑動返回
     * [enabled] true為可，false為不可
     */
    fun setSwipeBackEnabled(enabled: Boolean) {
        // Has no effect before onCreate, because there is no swipe-back layout yet.
        getSwipeBackLayout()?.setEnableGesture(enabled)
    }

    fun showRewardResult() {
        // The loading indicator stays up until the listener hides it.
        LoadingHelper.showLoading(this)
        // The loading indicator is hidden on the reward, and when the ad closes or fails to show.
        RewardedAdRouter.instance.showRewardedAdWithRewardListener(this, RewardedAdRouter.getAdId(), object : RewardedAdEngine.OnRewardListener() {
            override fun onUserEarnedReward(awardName: String, awardAmount: Int) {
                LoadingHelper.hideLoading()
                // The dialog is inner, so it can reach the activity's ad helpers; awardAmount is
                // the value the engine reported.
                RewardResultDialog(this@MMCustomAppCompactActivity, awardAmount).show()
            }

            override fun onAdClosed() {
                LoadingHelper.hideLoading()
            }
        })
    }

    fun showRewardedAd() {

        fun tryReward() {
            showRewardResult()
        }

        fun afterAnimation() {
            ignoreRewardedAdFor(getRewardedAdInterval())
        }

        // Nothing happens when the ad is not ready, so callers can invoke this without checking
        // first.
        if (RewardedAdRouter.instance.isAdReady(this, RewardedAdRouter.getAdId())) {
            // The remote-config string picks the prompt style: "A" drops a basketball, "B" drops a
            // wheel, "舊" opens RewardedAdDialog, and any other value (including an unfetched
            // config) shows nothing.
            when (FirebaseRemoteConfig.getInstance().getString("android_post_content_rewarded_ad_type")) {
                "A" -> {
                    RewardAdDropAnimationView
                            .create(findViewById(android.R.id.content), R.drawable.ic_animation_reward_ad_basketball)
                            .apply {
                                // Tapping the falling target opens the ad; when the animation
                                // ends, the one-hour ignore window starts whether or not it was
                                // tapped.
                                onTargetClickListener = ::tryReward
                                onAnimationEndListener = ::afterAnimation
                            }
                            .attachToParent()
                }
                "B" -> {
                    RewardAdDropAnimationView
                            .create(findViewById(android.R.id.content), R.drawable.ic_animation_reward_ad_wheel)
                            .apply {
                                onTargetClickListener = ::tryReward
                                onAnimationEndListener = ::afterAnimation
                            }
                            .attachToParent()
                }
                "舊" -> {
                    val dialog = RewardedAdDialog(this)
                    dialog.show()
                }
            }
        }
    }

    /**
     * 顯示訊息的snackbar。
     *
     * @param message 訊息。
     */
    fun showSnackBarMessage(message: String) {
        try {
            // Uses the last CoordinatorLayout directly under the content view when there is one,
            // so the snackbar can interact with it; otherwise it uses the content view itself.
            val rootView = findViewById<View>(android.R.id.content)
                    .let {
                        it as ViewGroup
                        it.children.lastOrNull { view -> view is CoordinatorLayout } ?: it
                    }
            when {
                // Length picks the duration: over 20 chars stays until the "好" action dismisses
                // it, 10–20 chars is LONG, and under 10 is SHORT; for example, a 15-char message
                // gets LENGTH_LONG.
                message.length > 20 -> {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
                            .also {
                                it.setAction("好") { _ -> it.dismiss() }
                            }
                            .show()
                }
                message.length >= 10 -> {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
                }
                else -> {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            // Failures, such as a content view that is not a ViewGroup, are only logged, so a
            // message can be lost silently.
            Logger2.logError(e, "")
        }

    }

    /**
     * 訂閱訊息，收到時以snackbar顯示，每則訊息之間間隔1秒。
     */
    fun subscribeScreenshotMessages() {
        // 如果已訂閱且未終止就略過。
        if (this.messageSubject != null && this.messageSubject?.isDisposed == false) return

        // Uses manual backpressure: one item is requested at start and the next only after a
        // message has been shown.
        val messageSubject = object : DisposableSubscriber<String>() {
            override fun onStart() {
                request(1)
            }

            override fun onError(e: Throwable) {
                // 不做任何處理
            }

            override fun onComplete() {
            }

            override fun onNext(value: String) {
                showSnackBarMessage(value)
                val that = this
                // onNext runs on the main thread because of observeOn, so this Handler posts to
                // the main looper. Re-requesting after 1000 ms spaces the messages out, and any
                // backlog waits upstream.
                Handler().postDelayed({ //在延遲1秒後調用
                    that.request(1)
                }, 1000)
            }
        }
        this.messageSubject = messageSubject
        // onPause disposes this subscriber, and onResume or onActivityResult subscribes again.
        AppEvents.stringFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageSubject)
    }

    /**
     * 設定為不要在指定的時間提示用户観看廣告。
     */
    fun ignoreRewardedAdFor(rewardedAdIntervalTime: Long = AppConfigHolder.instance.config.ad.adAndroidPostRewardDialogRequestIntervalMilliseconds) {
        // Stores an absolute deadline, not a duration; for example, now = 1,000,000 and an
        // interval of 3,600,000 give 4,600,000. isIgnoreTimeExpired compares against this value.
        MMFavor.getInstance().setting.rewardedAdIgnoreUntilTime = System.currentTimeMillis() + rewardedAdIntervalTime
    }

    fun checkGooglePlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Runs on every onResume, so a missing or outdated Play Services install is checked again
        // each time the activity returns.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // Uses request code 666. Cancelling the resolution dialog finishes the activity.
                googleApiAvailability.getErrorDialog(this, resultCode, 666) { this@MMCustomAppCompactActivity.finish() }?.show()
            } else {
                //No Google Play Services or cannot resolve it.
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                        .addOnSuccessListener {
                            //Play Services installed successfully
                            Logger2.logObject(it)
                        }
                        .addOnFailureListener {
                            // If Play Services cannot be made available, the activity is closed.
                            Logger2.logError(it, it.message ?: "")
                            finish()
                        }
            }
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Replaces the incoming override with the base context's configuration but keeps its
        // uiMode, so only the night/day mode is overridden.
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // Above API 24 the font scale is applied through a configuration context. At or below API
        // 24, getResources applies it instead, so each version is covered by one of the two paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val override = newBase.resources.configuration
            override.fontScale = MMFavor.getInstance().setting.appFontSizeScale
            val context = newBase.createConfigurationContext(override)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T {
        // Views not found in the activity's hierarchy are looked up through the swipe-back helper;
        // if neither finds one, null is cast to T.
        var view: View? = super.findViewById<View>(id)
        if (view == null) {
            val helper = swipeBackHelper
            if (helper != null) {
                view = helper.findViewById(id)
            }
        }
        return view as T
    }


    /**
     * 在activity裡面加入模糊效果。
     */
    protected fun addBlurView() {
        try {
            // Returns early once a blur view exists, so repeated onResume calls add only one
            // layer.
            blurView?.let { return }

            val decorView: View = getWindow().decorView
            // ViewGroup you want to start blur from.
            val rootView: ViewGroup = decorView.findViewById<ViewGroup>(android.R.id.content)!!
            val windowBackground: Drawable? = decorView.background
            val blurView =
                BlurView(this)
            // Added as the last child of the content view at MATCH_PARENT size, so it covers and
            // blurs everything beneath it.
            rootView.addView(blurView)
            this.blurView = blurView
            Logger2.logObject(blurView)
            blurView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            blurView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Blurs the content root with the RenderScript engine at radius 2.
            blurView.setupWith(rootView)
                    .setBlurAlgorithm(RenderScriptBlurEngine(this))
                    .setBlurRadius(2f)
        } catch (e: Exception) {
            Logger2.logError(e, "")
        }
    }

    /**
     * 釋放廣告資源。
     */
    fun releaseRewardedAd() {
        RewardedAdRouter.instance.showRewardedAd(this, RewardedAdRouter.getAdId())
    }

    override fun getResources(): Resources {
        val res: Resources = super.getResources()
        // At or below API 24 the stored font scale is pushed into the Resources on every call, so
        // it stays applied even if the configuration is reset.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            val configuration: Configuration = res.configuration
            configuration.fontScale = MMFavor.getInstance().setting.appFontSizeScale
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getRewardedAdInterval(): Long {
        return rewardedAdIntervalMillis
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getRewardedAdIgnoreUntilTime(): Long {
        return MMFavor.getInstance().setting.rewardedAdIgnoreUntilTime
    }

    open fun getStatusBarHeight(): Int {
        //獲取status_bar_height資源的ID
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no status_bar_height dimension.
        return if (resourceId > 0) {
            //根據資源ID獲取響應的尺寸值
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before onResume, which then sees a live subscriber and skips subscribing again.
        subscribeScreenshotMessages()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper must exist before getSwipeBackLayout is used below, and before onPostCreate.
        swipeBackHelper = SwipeBackActivityHelper(this)
        swipeBackHelper?.onActivityCreate()
        // Swipe-back can start from the left, right or bottom edge, within a 15 dp touch strip.
        getSwipeBackLayout()?.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT or SwipeBackLayout.EDGE_RIGHT or SwipeBackLayout.EDGE_BOTTOM)
        getSwipeBackLayout()?.setEdgeSize(DimenUtil.dpToPx(15))
        snackBarRootView = findViewById(android.R.id.content)
        // Only the intro activity starts the remote-config fetch that showRewardedAd reads its
        // prompt type from.
        if (this is MMIntroActivity) {
            RemoteConfigHelper.fetchRemoteConfig()
        } else if (this is MMPostContentActivity) {
            // 不做任何處理
        }
    }

    override fun onDestroy() {
        releaseRewardedAd()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // These disposals pair with the subscriptions made in onResume, so no toast or snackbar is
        // delivered while the activity is paused.
        dialogSubscription?.let {
            if (!it.isDisposed) it.dispose()
        }
        messageSubject?.let {
            if (!it.isDisposed) it.dispose()
        }
        screenshotSubscription?.dispose()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackHelper?.onPostCreate()
    }

    override fun onResume() {
        super.onResume()
        subscribeScreenshotMessages()

        // Screenshot detection starts only when READ_EXTERNAL_STORAGE is granted; otherwise
        // resuming shows no screenshot toasts.
        val isReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        when (isReadStorage) {
            PackageManager.PERMISSION_GRANTED -> {
                // The previous detector is disposed before a new one starts, so each resume keeps
                // a single subscription.
                screenshotSubscription?.dispose()

                screenshotSubscription = RxScreenshotDetector.start(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    ToastUtils.showToast(getString(R.string.screenshoot_alert_message))
                                },
                                {
                                    Logger2.logError(it, "")
                                })
            }
        }

        // 這個activity如果需要blur的效果就做。
        if (MMApplication.instance.isReady) this.addBlurView()
        // Checks run after the subscriptions, so finishing here still goes through onPause and its
        // disposals.
        checkGooglePlayServices()
    }

    open fun getSwipeBackLayout(): SwipeBackLayout? {
        return swipeBackHelper?.swipeBackLayout
    }

    /**
     * 隱藏鍵盤。
     */
    fun hideKeyboard() {
        // Does nothing when no view has focus.
        this.currentFocus?.let { v ->
            v.clearFocus()
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * 檢查是否已過期該提示廣告。
     */
    fun isIgnoreTimeExpired(): Boolean {
        // Uses a strict comparison: at exactly the stored time, the window still counts as active.
        return System.currentTimeMillis() > getRewardedAdIgnoreUntilTime()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    open fun setMarginStatusBar(view: View?) {
        view?.let {
            // Views whose layout params have no margins are left unchanged.
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
                it.requestLayout()
            }
        }
    }

    /**
     * 讓keyboard顯示出來。
     */
    fun showIme(view: View) {
        val v = view
        v.requestFocus()
        // The keyboard is requested 200 ms after focus, which gives the view time to take focus
        // first.
        v.postDelayed({
            fun showIme() {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, 0)
            }
            showIme()
        }, 200)
    }

    companion object {}

    /**
     * Not cancelable, so the only way out is the ignore or watch button.
     */
    inner class RewardedAdDialog(private val context: Context) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val view = layoutInflater.inflate(R.layout.dialog_rewarded_ad, null)

            view.findViewById<TextView>(R.id.textViewIgnoreAd)!!.setOnClickListener { ignoreAdAndDismiss() }
            view.findViewById<TextView>(R.id.textViewWatchAd)!!.setOnClickListener { watchAdAndDismiss() }

            setContentView(view)
            setCancelable(false)
        }

        override fun show() {
            // Skips showing while the activity is finishing, so the dialog is never attached to a
            // window that is going away.
            if (!this@MMCustomAppCompactActivity.isFinishing) {
                super.show()
            }
        }

        private fun ignoreAdAndDismiss() {
            // Declining the ad sets the one-hour ignore window.
            ignoreRewardedAdFor(getRewardedAdInterval())
            dismiss()
        }

        private fun watchAdAndDismiss() {
            // Starts the ad-with-reward flow before dismissing; the result dialog comes from the
            // reward listener.
            showRewardResult()
            dismiss()
        }
    }

    inner class RewardResultDialog(private val context: Context, private val awardAmount: Int) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val view = layoutInflater.inflate(R.layout.dialog_rewarded_ad_result, null)

            // For example, awardAmount 50 shows "獲得 50 金幣！".
            view.findViewById<TextView>(R.id.textViewRewardMessage)!!.text = "獲得 $awardAmount 金幣！"
            view.findViewById<TextView>(R.id.textViewConfirm)!!.setOnClickListener { dismiss() }

            setContentView(view)
            setCancelable(false)
        }
    }
}
