/*
 * A FrameLayout that shows a treasure chest header: a countdown until the chest opens, an open
 * button, a history icon and a rewarded-ad icon. getTreasureStatus fetches the remaining time and
 * passes it to setUpTimer for the on-screen countdown and to scheduleTreasureAlarm for a reminder
 * notification. It can then check the rewarded-ad config and preload an ad, which reveals the
 * rewarded icon. Tapping open runs claimTreasure, which may show an interstitial first, and then
 * openTreasure2; an earned reward runs loadTreasureResult instead. Both paths end in
 * showTreasureDialog, whose cancel handler calls getTreasureStatus again, so each chest opened
 * starts the next countdown. timerEndAt and timerRunning are shared with the attach and detach
 * callbacks so the countdown survives the view leaving the window.
 */
package view

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bc3ts.baoliao.R
import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.MMMonetHistoryActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.MMTreasureOpeningDialog
import com.zaldenex.boom.ads.InterstitialAdRouter
import com.zaldenex.boom.ads.RewardedAdEngine
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDActivityStatus
import com.zaldenex.boom.model.MDTrasureStatus
import com.zaldenex.boom.model.MDTreasureResult
import com.zaldenex.boom.model.output.MDOActivity
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import app.binding.TreasureHeaderBinding
import app.network.ApiResultObserver
import app.network.TreasureDialog

import notification.NotificationHelper
import config.AppConfigHolder
import logging.Logger2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class TreasureStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the header layout becomes this view's child.
     */
    lateinit var binding: TreasureHeaderBinding

    /**
     * Read once at construction, so later config changes do not reach an existing view.
     */
    private var interstitialEnabled: Boolean = false

    /**
     * Replaced on every setUpTimer call and cancelled on detach.
     */
    var mCountDownTimerGift: CountDownTimer? = null

    /**
     * timerEndAt uses SystemClock.elapsedRealtime milliseconds, so changing the wall clock does
     * not shift it. timerRunning stays true from setUpTimer until onFinish, even while detached.
     */
    private var timerEndAt = 0L
    private var timerRunning = false

    init {
        binding = TreasureHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.chestOpenText.setOnClickListener { claimTreasure() }
        interstitialEnabled = AppConfigHolder.instance.config.ad.adAndroidInterstitialIsEnable
        // 觸發査看寶箱歷史的詞窗
        binding.treasureHistoryImage.setOnClickListener {
            MMMonetHistoryActivity.launch(findActivity(), 0)
        }
        // The icon starts hidden and only appears when a preloaded rewarded ad reports back in
        // getTreasureStatus.
        binding.rewardedImage.visibility = GONE
        binding.rewardedImage.setOnClickListener {
            // Hidden on tap; it comes back only after getTreasureStatus preloads another ad.
            binding.rewardedImage.visibility = GONE
            showRewardAdIfEnabled()
        }
    }

    /**
     * Builds the reminder that the alarm delivers; tapping it opens
     * MMSchemaUrlLinkActivity.bbboxIntent(). It uses the application context from FacebookSdk, not
     * the view's context.
     */
    private fun getTreasureNotification(): Notification {
        val builder = NotificationHelper.getInstance()
            .createBuilder("GENERAL_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_settings_push)
            .setContentTitle("消息廣場")
            .setContentText("開寶箱的時間到了，來試試手氣吧")
            .setColor(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.black
                )
            )
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("開寶箱的時間到了，來試試手氣吧")
            )
        // From Android 12 (API 31) a PendingIntent must declare its mutability.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with request code 0.
        val flag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT
        builder.setContentIntent(
            PendingIntent.getActivity(
                FacebookSdk.getApplicationContext(),
                0,
                MMSchemaUrlLinkActivity.bbboxIntent(),
                flag
            )
        )
        return builder.build()
    }
    //region 打寶箱

    fun claimTreasure() {
        // The open button's visibility doubles as the ready state. A visible button means the
        // chest can be opened; otherwise the tap opens the history. Hiding it at once stops a
        // second tap from claiming twice.
        if (binding.chestOpenText.visibility == VISIBLE) {
            //直接隱藏 open 的按鈕
            binding.chestOpenText.visibility = GONE

            // Merging the ad load with a 2-second delay makes the wait last at least 2 seconds.
            // The 3-second timeout errors out if loading takes longer, and the chest then opens
            // without the ad.
            if (interstitialEnabled) {
                findActivity(context)?.let { activity ->
                    TreasureDialog.show(activity)

                    //利用 Completable 來合併 "廣告要顯示的等待意願" 與 "延遲的計時器"
                    Completable.mergeArray(
                        //載入廣告資源
                        InterstitialAdRouter.cachedEngine.loadCompletable(
                            activity,
                            InterstitialAdRouter.getEngineId()
                        ),
                        /**
                         * 針對廣告展示增加一個延遲的 timer
                         */
                        Completable.complete().delay(2, TimeUnit.SECONDS)
                    )   //如果首次做廣告 cache 耗時，最多等待 3 秒就放掉，先顯示寶箱
                        .timeout(3, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe (
                            {
                                InterstitialAdRouter.cachedEngine.showInterstitialAd(activity, InterstitialAdRouter.getEngineId())
                                openTreasure2()
                            },
                            {
                                // Reached on a load failure or the 3-second timeout; the chest
                                // still opens.
                                openTreasure2()
                            }
                        )
                }
            } else {
                openTreasure2()
            }
        } else { //進入開寶箱的歷史紀錄
            MMMonetHistoryActivity.launch(findActivity(), 0)
        }
    }

    fun setUpTimer(timerSec: Long) {
        mCountDownTimerGift?.cancel()
        timerEndAt = SystemClock.elapsedRealtime() + timerSec
        timerRunning = true
        // Any earlier timer is cancelled first, so a refresh never leaves two timers writing the
        // same text. timerSec is passed straight through as milliseconds. The end time is kept:
        // the timer runs only while the view is attached, and onAttachedToWindow starts it again
        // from the time left.
        mCountDownTimerGift = object : CountDownTimer(timerSec, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds to whole seconds before splitting. For example, 90,500 ms becomes 91 s
                // and shows "00:01:31"; 3,725,000 ms becomes 3725 s and shows "01:02:05". Hours
                // are not capped at two digits.
                val second = Math.round(millisUntilFinished.toFloat() / 1000)
                val hours = String.format("%02d:", second / 3600)
                val minutes = String.format("%02d:", second % 3600 / 60)
                val seconds = String.format("%02d", second % 60)
                val secondGo = hours + minutes + seconds
                binding.chestTimeText.text=secondGo
                binding.chestTimeText.visibility = VISIBLE
                // Each tick hides the open button again, so a refresh that arrives while the chest
                // is ready switches back to the countdown.
                binding.chestOpenText.visibility = GONE
            }

            override fun onFinish() {
                // Clearing the flag here stops onAttachedToWindow from restarting a countdown that
                // has ended.
                timerRunning = false
                binding.chestTimeText.visibility = GONE
                binding.chestOpenText.visibility = VISIBLE
            }
        }
        if (isAttachedToWindow) (mCountDownTimerGift as CountDownTimer).start()
    }

    // Detaching (scrolled off, tab switched, Activity destroyed) cancels the countdown; attaching
    // again restarts it from the time left, or finishes it at once when that time has passed.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timerRunning) {
            // setUpTimer recomputes the same end time. If the end was at 10,000 and now is 4,000,
            // it passes 6,000, and timerEndAt becomes 4,000 + 6,000 = 10,000 again.
            setUpTimer(maxOf(0L, timerEndAt - SystemClock.elapsedRealtime()))
        }
    }

    override fun onDetachedFromWindow() {
        // timerRunning is left as it is, so reattaching knows to resume.
        mCountDownTimerGift?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * remainTime is used as milliseconds for both the timer and the alarm. ignoreElements followed
     * by andThen runs the rewarded-ad stage only after the status request completes without error.
     * The progress bar covers only the status request. The config flag in Observable.just is read
     * when this method is called, not when the second stage runs.
     */
    fun getTreasureStatus() {
        val observable = MMAPI.getApiService().getTreasureStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { binding.progressBar.visibility = VISIBLE }
            .doFinally { binding.progressBar.visibility = GONE }
            .doOnNext {
                //這邊觸發更新時間的 ui
                setUpTimer(it.data.remainTime)
                //這邊觸發 alarm 去做開寶箱的推撥提醒
                scheduleTreasureAlarm(it.data.remainTime)
            }
            .ignoreElements() //捨棄上述 item 的值，只接收結束
            .andThen(
                Observable.just(AppConfigHolder.instance.config.ad.adAndroidMapRewardIsEnable)
                    // 當後台顯示開啟廣告時才看後端有廣告額度
                    .flatMap {
                        // A disabled rewarded-ad setting becomes an onError, which the subscriber
                        // at the end passes to Logger2.
                        if (!it) {
                            throw IllegalStateException("獎勵廣告設定為關閉")
                        }
                        MMAPI.getApiService().getActivityConfig("獎勵式廣告寶箱")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // 剩餘時間為 0 時才預載獎勵廣告
                        if (it.data.remainTime == 0L) {
                            // If findActivity returns null, the !! throws inside doOnNext. RxJava
                            // routes that throw to onError, where it is logged.
                            RewardedAdRouter.instance.loadRewardedAd(
                                findActivity(context)!!,
                                RewardedAdRouter.resolveRewardedAdId(),
                                object : RewardedAdEngine.ShowCallback() {
                                    // The engine reports a finished (or earlier) load through
                                    // onAdDismissed, so the icon shows once the ad can be shown.
                                    override fun onAdDismissed() {
                                        super.onAdDismissed()
                                        binding.rewardedImage.visibility = VISIBLE
                                    }
                                })
                        }
                    }
                )
        // The empty success handler exists only to start the chain; all UI work happens in the
        // doOn operators.
        observable.subscribe({ }, { Logger2.log(it, "") })
    }

    /**
     * Claims the reward after a rewarded ad. retry(3) resubscribes on error, so up to four
     * requests can be sent. bindUntilEvent(DESTROY) disposes the request when the hosting
     * RxAppCompatActivity is destroyed.
     */
    fun loadTreasureResult() {
        var observable = MMAPI.getApiService().giveActivity(MDOActivity(4))
            .retry(3)
        if (findActivity(context) is RxAppCompatActivity) {
            observable = observable.compose(
                (findActivity(context) as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY)
            )
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResultObserver<APIObjectResultKT<MDTreasureResult>>(context) {
            override fun handleSuccess(result: APIObjectResultKT<MDTreasureResult>) {
                val data = result.data
                // The reward uses the same dialog as a normal opening, so cancelling it also
                // refreshes the status.
                showTreasureDialog(data)
            }
        })
    }

    /**
     * Does nothing if the config is off or no ad is ready. Because the icon was hidden on tap, it
     * stays hidden until the next getTreasureStatus.
     */
    fun showRewardAdIfEnabled() {
        if (AppConfigHolder.instance.config.ad.adAndroidMapRewardIsEnable) {
            val activity = findActivity()!!

            if (RewardedAdRouter.instance.isAdReady(activity, RewardedAdRouter.resolveRewardedAdId())) {
                RewardedAdRouter.instance.showRewardedAdWithRewardListener(
                    findActivity()!!,
                    RewardedAdRouter.resolveRewardedAdId(),
                    object : RewardedAdEngine.OnRewardListener() {
                        // The reward is claimed only when the user earns it, not when the ad
                        // closes early.
                        override fun onUserEarnedReward(awardName: String, amount: Int) {
                            loadTreasureResult()
                        }
                    })
            }
        }
    }

    /**
     * The result is delayed by one second. retry(3) sits after the delay, so each retry sends
     * openTreasure again. doOnSubscribe keeps TreasureDialog up for the whole wait.
     */
    fun openTreasure2() {
        var observable = MMAPI.getApiService().openTreasure()
            .delay(1, TimeUnit.SECONDS)
            .retry(3)
        if (findActivity(context) is RxAppCompatActivity) {
            observable = observable.compose((findActivity(context) as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { TreasureDialog.show(context) }
            .doFinally {
                TreasureDialog.dismiss()
                binding.chestOpenText.visibility = GONE
            }
        observable.subscribe(
            {
                val data = it.data as MDTreasureResult
                showTreasureDialog(data)
            },
            {
                Logger2.log(it, "")
                // After a failure, refreshing the status restores the countdown or open button to
                // match the server.
                getTreasureStatus()
            })
    }

    fun showTreasureDialog(data: MDTreasureResult?) {
        if (context != null) {
            MMTreasureOpeningDialog(context, data)
                .apply {
                    // The refresh runs on cancel, not on a plain dismiss.
                    setOnCancelListener {
                        getTreasureStatus()
                    }
                    show()

                }

        } else {
            // Without a context the dialog cannot be built, so the failure is recorded to
            // Crashlytics instead.
            FirebaseCrashlytics.getInstance().recordException(Exception("寶箱顯示失敗了，context為空"))
        }
    }

    fun scheduleTreasureAlarm(remainTimeMS: Long) {
        // A remaining time of 5,000 ms or less schedules nothing and cancels nothing.
        if (remainTimeMS > 5000 && findActivity(context) != null) {
            val pendingIntent =
                MMAlarmNotificationReceiver.createIntent(
                    findActivity(context)!!,
                    1,
                    getTreasureNotification()
                )
            val am = findActivity(context)!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (MMFavor.getInstance().setting.getNotifyTreasureStatus()) {
                val flag =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT
                val operation =
                    PendingIntent.getBroadcast(findActivity(context), 0, pendingIntent, flag)
                // ELAPSED_REALTIME_WAKEUP wakes the device at now plus the remaining time. Request
                // code 0 with FLAG_UPDATE_CURRENT means a later call replaces the earlier alarm.
                am.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + remainTimeMS,
                    operation
                )
            } else {
                val flag =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        // FLAG_NO_CREATE returns the existing PendingIntent or null. The cancel
                        // therefore runs only when a matching alarm intent exists.
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
                    else PendingIntent.FLAG_NO_CREATE
                val operation = PendingIntent.getBroadcast(
                    findActivity(context),
                    0,
                    pendingIntent,
                    flag
                )
                if (operation != null) am.cancel(operation)
            }
        }
    }

    /**
     * Walks the chain of baseContext values until it finds an Activity, for example through a
     * ContextThemeWrapper that wraps one. It returns null for a null context or one that is not a
     * ContextWrapper. The default argument lets callers write findActivity().
     */
    fun findActivity(context: Context? = this.context): Activity? {
        if (context == null) {
            return null
        }
        return if (context is ContextWrapper) {
            if (context is Activity) {
                context
            } else {
                findActivity(context.baseContext)
            }
        } else {
            null
        }
    }
}
