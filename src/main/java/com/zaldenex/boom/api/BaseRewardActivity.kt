/*
 * A base activity whose subclasses share several behaviors: the app font scale applied to
 * resources, swipe-back edges, a blur overlay, screenshot toasts, event-bus snackbars, opening new
 * posts, and a rewarded-ad flow. Event subscriptions start in onResume and are disposed in
 * onPause, so each resume builds them again. Rewarded ads are throttled by a stored "ignore until"
 * timestamp: showRewardedAd checks it and moves it forward. It then either prompts the user or
 * loads the ad with a callback whose onAdDismissed prompts. Accepting plays the ad and shows a
 * coin dialog on reward; declining, or letting the animation end, extends the wait.
 */
package com.zaldenex.boom.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.bc3ts.baoliao.R
import com.github.piasy.rxscreenshotdetector.RxScreenshotDetector
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.MMIntroActivity
import com.zaldenex.boom.MMPostContentPagerActivity
import com.zaldenex.boom.ads.RewardedAdEngine
import com.zaldenex.boom.ads.RewardedAdRouter

import app.analytics.AnalyticsTracker
import app.analytics.FirebaseUploadTool
import app.binding.DialogRewardedAdResultBinding
import app.binding.RewardedAdDialogBinding
import app.image.ToastUtils

import app.events.AppEvents

import eightbitlab.com.blurview.BlurView

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import me.imid.swipebacklayout.lib.SwipeBackLayout

import com.zaldenex.boom.animation.RewardAdDropAnimationView

import app.blur.RenderScriptBlurEngine

import logging.Logger2

import config.AppConfigHolder

import util.DimenUtil

/**
 * 控制蓋版廣告頻率
 */

abstract class BaseRewardActivity : RxAppCompatActivity() {

  companion object

  /**
   * 60 * 60 * 1000 = 3,600,000 ms, which is one hour. This cooldown applies after the user
   * declines a prompt or the drop animation ends.
   */
  private val rewardIgnoreIntervalMillis: Long = 60 * 60 * 1000L

  private var blurView: BlurView? = null
  var screenshotDisposable: Disposable? = null
  var postsDisposable: Disposable? = null
  var pendingDisposable: Disposable? = null
  private var messageSubscriber: DisposableSubscriber<String>? = null
  private var snackBarRootView: View? = null

  val activityContext: Context = this

  /**
   * Does nothing when Play Services reports SUCCESS. If the error is resolvable, it shows the
   * system dialog with request code 666, and cancelling that dialog finishes the activity.
   * Otherwise it asks Play Services to make itself available and finishes the activity only if
   * that task fails.
   */
  fun checkPlayServices() {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(this)
    if (result != ConnectionResult.SUCCESS) {
      if (googleAPI.isUserResolvableError(result)) {
        googleAPI.getErrorDialog(this, result,
          666
        ) { finish() }?.show()
      } else {
        val task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
        task.addOnSuccessListener { Logger2.logValue(it) }
          .addOnFailureListener { e ->
            Logger2.logError(e, e.message ?: "")
            finish()
          }
      }
    }
  }

  /**
   * Reuses a live subscriber, so repeated calls from onActivityResult and onResume never subscribe
   * twice. onPause disposes the subscriber, so the next call builds a new one.
   */
  fun subscribeMessages() {
    messageSubscriber?.takeUnless { it.isDisposed } ?: run {
      object : DisposableSubscriber<String>() {
        override fun onNext(s: String) {
          showSnackbar(s)
          // Backpressure pacing: only one item is requested at a time, and the next request comes
          // one second after a snackbar is shown. This way messages appear at most once per
          // second, however fast they are emitted.
          Handler().postDelayed({
            request(1)
          }, 1000)
        }
        override fun onError(t: Throwable) {
        }
        override fun onComplete() {
        }
        /**
         * The first request must be made here, or the flowable would never deliver anything to
         * this subscriber.
         */
        override fun onStart() {
          request(1)
        }
      }.also { newSubscriber ->
        messageSubscriber = newSubscriber
          AppEvents.stringFlowable()
          .observeOn(AndroidSchedulers.mainThread())
            .subscribe(newSubscriber)
      }
    }
  }

  fun subscribePosts() {
    // The previous subscription is disposed before it is replaced, so only one listener opens the
    // pager for each new post.
    postsDisposable?.dispose()
      postsDisposable = AppEvents.subscribeNewPosts(null) { post ->
        MMPostContentPagerActivity.startWithPost(post.id, post, this)
      }
  }

  /**
   * Stores now + duration as the time before which ads are skipped. For example, with a duration
   * of 3,600,000 at time T, ads are skipped until T + 3,600,000. By default the duration comes
   * from the remote ad config interval.
   */
  fun updateIgnoreRewardedUntilTime(
    durationMillis: Long = AppConfigHolder.instance.config.ad.adAndroidPostRewardDialogRequestIntervalMilliseconds
  ) {
    MMFavor.getInstance().setting.rewardedAdIgnoreUntilTime = System.currentTimeMillis() + durationMillis
  }

  override fun getResources(): Resources {
    val resources = super.getResources()
    // On N and below the font scale is written into the resources on every call. Newer versions
    // get it once through attachBaseContext instead.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
      val configuration = resources.configuration
      configuration.fontScale = MMFavor.getInstance().setting.appFontSizeScale
      resources.updateConfiguration(configuration, resources.displayMetrics)
    }
    return resources
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {

    // Copies the base context configuration, which carries the app font scale, into the override
    // but keeps the override's own uiMode. The override then changes only uiMode (for example,
    // night mode).
    overrideConfiguration?.let {
      val uiMode = it.uiMode

      it.setTo(baseContext.resources.configuration)

      it.uiMode = uiMode
    }

    super.applyOverrideConfiguration(overrideConfiguration)
  }

  override fun attachBaseContext(newBase: Context) {
    // Above N, the context is wrapped with a configuration that carries the stored font scale.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      val resources = newBase.resources
      val configuration = resources.configuration
      configuration.fontScale = MMFavor.getInstance().setting.appFontSizeScale
      super.attachBaseContext(newBase.createConfigurationContext(configuration))
    } else {
      super.attachBaseContext(newBase)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Runs before onResume. Since onPause disposed the subscriber, this builds a new one, and
    // onResume then reuses it.
    subscribeMessages()
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // These calls take effect only in subclasses that return a layout from getSwipeBackLayout.
    // Gestures are tracked from every edge within 15 dp.
    getSwipeBackLayout()?.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_ALL)
    getSwipeBackLayout()?.setEdgeSize(DimenUtil.dpToPx(15))

    snackBarRootView = findViewById(android.R.id.content)
    // Remote config is fetched only from the intro activity, so other screens read whatever values
    // were last fetched.
    if (this is MMIntroActivity) {
      // 只在啟動畫面 Activity 呼叫這個方法
      FirebaseUploadTool.RemoteConfigHelper.fetchRemoteConfig()
    }
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
  }

  override fun setContentView(layoutResID: Int) {
    super.setContentView(layoutResID)
  }

  override fun <T : View?> findViewById(id: Int): T {
    return super.findViewById<T>(id) as T
  }

  override fun onResume() {
    super.onResume()
    subscribePosts()
    subscribeMessages()

    val isReadStoragePermissionGranted = ContextCompat.checkSelfPermission(
      this,
      android.Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    // Screenshot detection runs only when read storage permission is granted. Detection runs on
    // the io scheduler and the toast is shown on the main thread.
    if (isReadStoragePermissionGranted) {
      screenshotDisposable?.dispose()
        screenshotDisposable = RxScreenshotDetector.start(this)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ imagePath: String ->
            ToastUtils.showMessage(getString(R.string.screenshoot_alert_message))
          }, { throwable: Throwable ->
            Logger2.logError(throwable, "")
          })

    }

    // addBlurView adds the overlay only once per activity because it checks blurView for null, so
    // repeated resumes do not stack views.
    if (MMApplication.instance.isReady) {
      addBlurView()
    }
    checkPlayServices()
  }

  /**
   * Disposing the subscriptions here pairs them with the subscribe calls in onResume.
   */
  override fun onPause() {
    super.onPause()
    pendingDisposable?.dispose()
    messageSubscriber?.dispose()
    screenshotDisposable?.dispose()
    postsDisposable?.dispose()
  }

  override fun onDestroy() {
    releaseRewardAd()
    super.onDestroy()
  }

  open fun getSwipeBackLayout(): SwipeBackLayout? {
    return null
  }

  internal fun setSnackBarRootView(view: View?) {
    snackBarRootView = view
  }

  open fun setMarginStatusBar(v: View?) {
    v?.let {
      (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = getStatusBarHeight()
        v.requestLayout()
      }
    }
  }

  fun hideKeyboard() {
    // Only when a view has focus:
    this.currentFocus?.let {
      it.clearFocus()
      val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
    }
  }

  fun showIme(view: View) {
    view.requestFocus()
    view.postDelayed({
      (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }, 200)
  }

  fun setSwipeGestureEnabled(enabled: Boolean) {
    getSwipeBackLayout()?.setEnableGesture(enabled)
  }

  fun addBlurView() {
    try {
      if (blurView == null) {
        val decorView = window.decorView
        //ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
        val rootView = decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // windowBackground is read here but not passed to the blur setup.
        val windowBackground = decorView.background

        BlurView(this).also {
          blurView = it
          rootView.addView(it)
          Logger2.logValue(it)
          // The BlurView is added to the content root at full size and blurs that same root using
          // RenderScript. Any exception is logged and leaves blurView unchanged if it was thrown
          // before assignment.
          val radius = 2f
          it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
          it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
          it.setupWith(rootView).setBlurAlgorithm(RenderScriptBlurEngine(this)).setBlurRadius(radius)
        }
      }
    } catch (e: java.lang.Exception) {
      Logger2.logError(e, "")
    }
  }

  open fun getStatusBarHeight(): Int {
    var result = 0
    // getIdentifier returns 0 when the resource is missing, so the method then returns 0 and top
    // margins set from it become 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId)
    }
    return result
  }

  /**
   *  判斷是否可以顯示廣告
   */
  fun isRewardAdAllowed(): Boolean {
    // The comparison is strict, so at exactly the stored time ads are still skipped.
    return System.currentTimeMillis() > getRewardIgnoreUntilTime()
  }

  private fun releaseRewardAd() {
    RewardedAdRouter.getAdId().let { adId ->
      RewardedAdRouter.instance.showRewardedAd(this, adId)
    }
  }

  fun getRewardIgnoreUntilTime(): Long =
    MMFavor.getInstance().setting.rewardedAdIgnoreUntilTime

  fun getRewardIgnoreInterval() =  rewardIgnoreIntervalMillis

  fun showRewardedAd(tryShowInfoIfYouCan: Boolean) {

    // Skipping order: first the remote switch, then the cooldown. The cooldown is moved forward
    // before readiness is known, so a failed load still blocks retries until the interval passes.
    if (!AppConfigHolder.instance.config.ad.adAndroidPostContentRewardIsEnable) return

    if (!isRewardAdAllowed()) {
      // Logs whole seconds remaining. For example, a stored time 30,500 ms ahead logs 30.
      Logger2.logInfo("廣告已略過，尚餘 ${(getRewardIgnoreUntilTime() - System.currentTimeMillis()) / 1000} 秒")
      return
    }

    updateIgnoreRewardedUntilTime()
    RewardedAdRouter.getAdId().let { adId ->
      RewardedAdRouter.instance.let { router ->
        if (router.isAdReady(this, adId)) {
          if (tryShowInfoIfYouCan) {
            showRewardedInfoIfYouCan()
          }
        } else {
          // The callback re-checks readiness in showRewardedInfoIfYouCan, so a prompt appears only
          // if the ad became ready.
          router.loadRewardedAd(this, adId, RewardAdLoadCallback(tryShowInfoIfYouCan,this))
        }
      }
    }
  }

  fun showRewardedAdWithCoins() {
    AnalyticsTracker.instance.logRewardedAdShow()
    RewardedAdRouter.getAdId().let { adId ->
      RewardedAdRouter.instance.showRewardedAdWithRewardListener(
        this,
        adId,
        object : RewardedAdEngine.OnRewardListener() {
          // The coin dialog shows the amount reported by the ad network for this reward.
          override fun onUserEarnedReward(awardName: String, amount: Int) {
            AnalyticsTracker.instance.logRewardedAdEarned()
            CoinRewardDialog(this@BaseRewardActivity,  amount).show()
          }
        }
      )
    }
  }

  fun showRewardedInfoIfYouCan() {
    // The remote config value picks which prompt is shown
    fun showIt(bitmap: Bitmap? = null) {
      // Only the values "A", "B" and the third string show anything; any other value leaves the
      // screen unchanged. A and B differ only in the drawable used for the dropping tip.
      when (FirebaseRemoteConfig.getInstance().getString("android_post_content_rewarded_ad_type")) {
        "A" -> {
          val tip = RewardAdDropAnimationView.create(findViewById<ViewGroup>(android.R.id.content), R.drawable.reward_tip_a)
          tip.onTargetClickListener = { showRewardedAdWithCoins() }
          // When the animation finishes without a click, ads are suppressed for one hour.
          tip.onAnimationEndListener = { updateIgnoreRewardedUntilTime(getRewardIgnoreInterval()) }
          tip.attachToParent()
        }
        "B" -> {
          val tip = RewardAdDropAnimationView.create(findViewById<ViewGroup>(android.R.id.content), R.drawable.reward_tip_b)
          tip.onTargetClickListener = { showRewardedAdWithCoins() }
          tip.onAnimationEndListener = { updateIgnoreRewardedUntilTime(getRewardIgnoreInterval()) }
          tip.attachToParent()
        }
        "舊" -> RewardInfoDialog(this).show()
      }
    }

    // The prompt is shown only when an ad is already loaded, so tapping it can play at once.
    RewardedAdRouter.getAdId().let { adId ->
      if (RewardedAdRouter.instance.isAdReady(this, adId)) {
        showIt()
      }
    }
  }

  fun showSnackbar(text: String) {
    try {
      var currentRootView = findViewById<View>(android.R.id.content)
      findViewById<ViewGroup>(android.R.id.content).run {
        // The last CoordinatorLayout child of the content view wins as the anchor. Without one,
        // the content view itself is used.
        for (i in 0 until childCount) {
          var view = getChildAt(i)
          if (view is CoordinatorLayout) {
            currentRootView = view
          }
        }
      }
      val message = text

      // Length picks the duration. Over 20 characters, the snackbar stays until tapped. From 10 to
      // 20 characters it uses LENGTH_LONG, and under 10 it uses LENGTH_SHORT. For example, a
      // 15-character message uses LENGTH_LONG.
      if (message.length > 20) {
        val snackBar = Snackbar.make(currentRootView, message, Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction("好") { snackBar.dismiss() }
        snackBar.show()
      } else if (message.length >= 10) {
        Snackbar.make(currentRootView, message, Snackbar.LENGTH_LONG).show()
      } else {
        Snackbar.make(currentRootView, message, Snackbar.LENGTH_SHORT).show()
      }
    }
    catch (e: java.lang.Exception)
    {
      Logger2.logError(e, "")
    }
  }

  inner class RewardInfoDialog(val mContext: Context) : AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val binding:RewardedAdDialogBinding = RewardedAdDialogBinding.inflate(layoutInflater)
      binding.textViewCancel.setOnClickListener { onCloseClicked(it) }
      binding.textViewConfirm.setOnClickListener { onConfirmClicked(it) }

      setContentView(binding.root)
      // With cancelling off, the dialog closes only through its two buttons.
      setCancelable(false)
    }

    override fun show() {
      // Skips showing when the activity is finishing, so the dialog is not attached to a window
      // that is going away.
      if (!this@BaseRewardActivity.isFinishing) {
        super.show()
      }
    }

    private fun onConfirmClicked(clickedView: View) {
      showRewardedAdWithCoins()
      dismiss()
    }

    private fun onCloseClicked(clickedView: View) {
      ignoreAndDismiss()
    }

    /**
     * Declining sets the one-hour cooldown before dismissing.
     */
    fun ignoreAndDismiss() {
      updateIgnoreRewardedUntilTime(getRewardIgnoreInterval())
      dismiss()
    }
  }

  /**
   * 顯示已經看完廣告，並給予回饋
   */

  inner class CoinRewardDialog(val mContext: Context, val coinAmount: Int) : AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val binding:DialogRewardedAdResultBinding = DialogRewardedAdResultBinding.inflate(layoutInflater)
      binding.descriptionText.text = "獲得 ${coinAmount} 金幣！"
      binding.confirmText.setOnClickListener { onCloseClicked(it) }
      setContentView(binding.root)
      // Only the confirm text dismisses this dialog.
      setCancelable(false)
    }

    private fun onCloseClicked(clickedView: View) {
      dismiss()
    }
  }

  /**
   * 廣告載入成功
   */
  class RewardAdLoadCallback(val showInfoAfterLoad:Boolean, val activity: BaseRewardActivity): RewardedAdEngine.ShowCallback() {
    override fun onAdFailedToShow(error: RewardedAdEngine.RewardError) {
      Logger2.logInfo("onRewardedAdFailedToLoad ${error.error}")
    }

    override fun onAdDismissed() {
      Logger2.logInfo("onRewardedAdLoaded ")
      // The prompt is shown only when showRewardedAd was called with tryShowInfoIfYouCan set.
      if (showInfoAfterLoad) {
        activity.showRewardedInfoIfYouCan()
      }
    }
  }
}
