/*
 * Shows a treasure-chest header that counts down until the chest can be opened, opens it through
 * MMAPI and shows the prize in MMTreasureOpeningDialog. getTreasureStatus drives the cycle: the
 * returned remainTime starts the countdown timer and schedules a reminder alarm, and a second
 * check on the reward-ad activity can reveal a button that fetches a further prize after a
 * rewarded ad. Tapping the open button, which the timer's onFinish makes visible, may first pass
 * through an interstitial ad, either after a location request or after a Facebook interstitial
 * loads. Cancelling the prize dialog calls getTreasureStatus again, so a new countdown and alarm
 * are set for the next chest.
 */
package com.zaldenex.boom.custom_view

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bc3ts.baoliao.R
import com.facebook.FacebookSdk
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.MMMonetHistoryActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.MMTreasureOpeningDialog
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDActivityStatus
import com.zaldenex.boom.model.MDTrasureStatus
import com.zaldenex.boom.model.MDTreasureResult
import com.zaldenex.boom.model.output.MDOActivity
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import app.shared.core.ads.InterstitialAdHelper
import app.shared.core.ads.InterstitialAdManager
import app.shared.core.ads.RewardAdHelper
import app.shared.core.ads.RewardAdManager
import app.shared.core.config.ConfigManager
import app.shared.core.location.LocationProvider
import app.shared.core.notification.NotificationUtils
import app.shared.core.ui.ApiObserver
import app.network.LoadingHelper
import logging.Logger2

import java.util.concurrent.TimeUnit

import l.d.k0.g_2
import l.d.s_2

class MMTreasureView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the running countdown; setUpTimer cancels it before replacing it, so at most one timer
     * writes to the countdown text at a time.
     */
    var mCountDownTimerGift: CountDownTimer? = null

    //interstitialEnabled : 開啟插頁式廣告的flag
    private var interstitialEnabled: Boolean = false

    /**
     * Created in init only when interstitials are enabled and locationFlow is false; the
     * non-location branch of onOpenTreasureClick loads and shows this ad.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Selects the interstitial path in onOpenTreasureClick: true requests a location and then uses
     * the shared InterstitialAdHelper manager, false uses the Facebook interstitial created in
     * init.
     */
    private var locationFlow = true

    init {
        View.inflate(getContext(), R.layout.view_recycle_bbbox_header_treasure, this@MMTreasureView)
        findViewById<TextView>(R.id.treasureOpen).setOnClickListener { onOpenTreasureClick() }
        interstitialEnabled = ConfigManager.getInstance().getConfig().getAd().getAdAndroidInterstitialIsEnable()

        //套件名稱不符且非 GPS流程時，就直接把flag給關了
        if ("com.bc3ts.baoliao" != "com.bc3ts.baoliao" && !locationFlow) {
            interstitialEnabled = false
        }
        //非 GPS流程就要先建立插頁式廣告
        if (interstitialEnabled && !locationFlow) interstitialAd = InterstitialAd(context, context.getString(R.string.facebook_ad_interstitial_id))

        findViewById<ImageView>(R.id.treasureHistoryButton).setOnClickListener { MMMonetHistoryActivity.start(findActivity(), 0) }
        // The reward button starts hidden and becomes visible only when getTreasureStatus finishes
        // loading a reward ad; hiding it again on click keeps one tap from starting the ad twice.
        findViewById<ImageView>(R.id.rewardAdButton).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.rewardAdButton).setOnClickListener {
            findViewById<ImageView>(R.id.rewardAdButton).visibility = View.GONE
            showRewardAd()
        }
    }

    /**
     * Built anew on each read, so scheduleTreasureAlarm gets a fresh Notification every time it
     * sets an alarm; colour and PendingIntent use the Facebook SDK's application context rather
     * than this view's context.
     */
    private val treasureNotification: Notification
        get() {
            val notificationBuilder: NotificationCompat.Builder = NotificationUtils.getInstance().getNotificationBuilder("GENERAL_CHANNEL_ID")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("寶箱通知")
                    .setContentText("開寶箱的時間到了，來試試手氣吧")
                    .setColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.black))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setStyle(NotificationCompat.BigTextStyle().bigText("開寶箱的時間到了，來試試手氣吧"))

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
            // MMSchemaUrlLinkActivity, replacing its extras each time the notification is built
            // instead of adding another.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(FacebookSdk.getApplicationContext(),
                    0,
                    MMSchemaUrlLinkActivity.newIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT))
            return notificationBuilder.build()
        }

    /**
     * Opens the chest: the lambda passed to e shows the loading overlay, and the one passed to
     * transient_ dismisses it and hides the open button; a successful result goes to
     * showTreasureDialog. Only an RxAppCompatActivity host gets the extra throw_ step with its
     * DESTROY value; other hosts send the request as built.
     */
    private fun openTreasure2() {
        var request = MMAPI.getInstance().openTreasure().package_(2, TimeUnit.SECONDS).W(3)

        if (findActivity(context) is RxAppCompatActivity) {
            request = request.throw_(((findActivity(context)) as RxAppCompatActivity).protected_(g.n0.b.e.a_2.DESTROY))
        }

        request.O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .e { LoadingHelper.show(context) }
                .transient_ {
                    LoadingHelper.dismiss()
                    findViewById<TextView>(R.id.treasureOpen).visibility = View.GONE
                }
                .do__2(object : ApiObserver<APIObjectResultKT<MDTreasureResult>>(context) {
                    override fun onSuccess(result: APIObjectResultKT<MDTreasureResult>) {
                        val money: MDTreasureResult? = result.data
                        showTreasureDialog(money)
                    }
                })
    }

    /**
     * Shared by the chest path (openTreasure2) and the reward-ad path (fetchTreasureResult); a
     * null money is passed to the dialog unchanged. The cancel listener resets the countdown and
     * alarm through getTreasureStatus.
     */
    fun showTreasureDialog(money: MDTreasureResult?) {
        if (context != null) {
            val treasureOpeningDialog = MMTreasureOpeningDialog(context, money)
            treasureOpeningDialog.setOnCancelListener {
                getTreasureStatus()//在開完獎後重新取一次開獎狀態
            }
            treasureOpeningDialog.show()
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("寶箱顯示失敗了，context為空"))
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity; the
     * Activity test must come first because an Activity is itself a ContextWrapper. A chain ending
     * in a plain Context, such as an application context, yields null.
     */
    fun findActivity(context: Context? = this.context): Activity? {
        if (context == null) return null
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * Chains two requests through else_: the chest status, whose lambdas for e and transient_ show
     * and hide the progress bar and whose remainTime feeds setUpTimer and scheduleTreasureAlarm,
     * then the reward-ad activity check.
     */
    fun getTreasureStatus() {
        val statusRequest = MMAPI.getInstance().treasureStatus
                .O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .e { showProgressBar() }
                .transient_ { hideProgressBar() }
                .d { treasureResult: APIObjectResultKT<*> ->
                    setUpTimer((treasureResult.data as MDTrasureStatus).remainTime)//設定倒數計時器
                    scheduleTreasureAlarm((treasureResult.data as MDTrasureStatus).remainTime) //鬧鐘提醒
                }
                .E()

        //判斷有無獎勵廣告設定，關閉時直接以錯誤中斷
        val rewardRequest = statusRequest.else_(s_2.J(ConfigManager.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable())
                .o { it: Boolean ->
                    if (!it) throw IllegalStateException("獎勵廣告設定為關閉")
                    MMAPI.getInstance().getActivityConfig("獎勵式廣告寶箱")
                }
                .O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .d { treasureResult: APIObjectResultKT<*> ->
                    if ((treasureResult.data as MDActivityStatus).remainTime == 0L) {
                        // The button is made visible only from onAdLoaded, so by the time
                        // showRewardAd runs the ad has at least loaded once.
                        val rewardAd = RewardAdHelper.getRewardManager()
                        rewardAd.loadAd(findActivity()!!, RewardAdHelper.getRewardPlacementId(), object : RewardAdManager.LoadListener() {
                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                findViewById<ImageView>(R.id.rewardAdButton).visibility = View.VISIBLE
                            }
                        })
                    }
                })

        // The success callback is empty because both side effects are handled in the d steps
        // above. Errors, including the disabled-config exception, are passed to Logger2.logError.
        rewardRequest.g0({ }, {
            Logger2.logError(it, "")
        })
    }

    private fun showProgressBar() {
        findViewById<ProgressBar>(R.id.treasureProgress).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.treasureProgress).visibility = View.GONE
    }

    /**
     * Claims the reward-ad prize with MDOActivity(4) and shows it through the same dialog as the
     * chest; unlike openTreasure2 it shows no loading overlay and leaves the open button alone.
     */
    fun fetchTreasureResult() {
        var request = MMAPI.getInstance().giveActivity(MDOActivity(4)).W(3)

        if (findActivity(context) is RxAppCompatActivity) {
            request = request.throw_((findActivity(context) as RxAppCompatActivity).protected_(g.n0.b.e.a_2.DESTROY))
        }
        request.O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .do__2(object : ApiObserver<APIObjectResultKT<MDTreasureResult>>(context) {
                    override fun onSuccess(result: APIObjectResultKT<MDTreasureResult>) {
                        val money = result.data
                        showTreasureDialog(money)
                    }
                })
    }

    /**
     * Re-checks the reward config at tap time. If the ad is not ready nothing is shown, and the
     * button, already hidden by its click listener, stays hidden until a later getTreasureStatus
     * loads another ad.
     */
    fun showRewardAd() {
        if (ConfigManager.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable()) {
            val rewardAd = RewardAdHelper.getRewardManager()

            //如果可以秀
            if (rewardAd.isAdReady(findActivity()!!, RewardAdHelper.getRewardPlacementId())) {
                // onRewarded is the only step here that leads to a prize; closing the ad without a
                // reward fetches nothing.
                RewardAdHelper.getRewardManager().showAd(findActivity()!!, RewardAdHelper.getRewardPlacementId(), object : RewardAdManager.RewardListener() {
                    override fun onRewarded(rewardItemName: String, rewardItemCount: Int) {
                        fetchTreasureResult()
                    }
                })
            }
        }
    }

    /**
     * Each tick writes hh:mm:ss into treasureCountdown and keeps the open button hidden; onFinish
     * swaps the two so the chest can be opened.
     */
    fun setUpTimer(remainTime: Long) {
        mCountDownTimerGift?.cancel()
        mCountDownTimerGift = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(l: Long) {
                // Rounds to whole seconds before splitting: l = 3725400 gives 3725, so hours
                // 3725/3600 = 1, minutes 3725/60%60 = 2, seconds 3725%60 = 5, shown as 01:02:05.
                // Hours are not wrapped, so 100 hours or more print three digits.
                val lArgsCount = Math.round(l / 1000.0f)
                var strLeftTime: String =
                        String.format("%02d:", lArgsCount / 3600) +
                                String.format("%02d:", lArgsCount / 60 % 60) +
                                String.format("%02d", lArgsCount % 60)
                this@MMTreasureView.findViewById<TextView>(R.id.treasureCountdown).text = strLeftTime
                this@MMTreasureView.findViewById<TextView>(R.id.treasureCountdown).visibility = View.VISIBLE
                this@MMTreasureView.findViewById<TextView>(R.id.treasureOpen).visibility = View.GONE
            }

            override fun onFinish() {
                this@MMTreasureView.findViewById<TextView>(R.id.treasureCountdown).visibility = View.GONE
                this@MMTreasureView.findViewById<TextView>(R.id.treasureOpen).visibility = View.VISIBLE
            }
        }
        mCountDownTimerGift?.start()

    }

    /**
     * Sets or clears the single reminder alarm: both branches use request code 0 and the same
     * intent, so setting replaces an earlier alarm and cancelling finds it. A delay of 6000 sets
     * an alarm six seconds ahead; 5000 or less, or a view outside an Activity, changes nothing, so
     * an earlier alarm stays.
     */
    fun scheduleTreasureAlarm(delayMillis: Long) {
        //鬧鐘要大於5秒，才會設置通知
        if (delayMillis > 5 * 1000 && findActivity(context) != null) {
            val alarmIntent: Intent = MMAlarmNotificationReceiver.buildIntent(findActivity(context)!!, 1, treasureNotification)
            val alarmManager: AlarmManager = findActivity(context)!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (MMFavor.getInstance().setting.getNotifyTreasureStatus()) {
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(findActivity(context), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                // ELAPSED_REALTIME_WAKEUP counts from boot time, so changing the wall clock does
                // not shift the alarm, and it wakes the device when it fires.
                alarmManager[AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis] = pendingIntent
            } else {
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so turning
                // the setting off only cancels an alarm that was set before.
                val pendingIntent: PendingIntent? = PendingIntent.getBroadcast(findActivity(context), 0, alarmIntent, PendingIntent.FLAG_NO_CREATE)
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent)
                }
            }
        }
    }

    /**
     * The open button's visibility doubles as state: visible means the countdown has finished, and
     * hiding it first stops a second tap from opening the chest twice. A call while it is hidden
     * opens the history screen instead.
     */
    fun onOpenTreasureClick() {
        if (findViewById<TextView>(R.id.treasureOpen).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.treasureOpen).visibility = View.GONE

            //插頁式廣告流程：GPS -> 開啟 -> 先開啟Location
            if (interstitialEnabled) {
                //如果為GPS流量，要先拿到地點才開始做插頁式廣告的事
                if (locationFlow) {
                    //GPS流程：拿到地點後：開寶箱 -> 插頁式廣告
                    val locationConsumer = g_2<Location?> { location: Location? ->
                        openTreasure2()

                        val activity = findActivity(context)
                        if (activity != null) {
                            InterstitialAdHelper.getInterstitialManager().show(activity, InterstitialAdHelper.getInterstitialPlacementId(), object : InterstitialAdManager.ShowListener() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    // Reloads the interstitial once it closes, so an ad is ready
                                    // for the next opening.
                                    InterstitialAdHelper.getInterstitialManager().load(activity, InterstitialAdHelper.getInterstitialPlacementId())
                                }
                            })
                        }
                    }
                    // The location only decides timing: the consumer ignores its argument, and the
                    // second lambda passed to switch_ feeds null into the same consumer, so that
                    // path too opens the chest and shows the ad.
                    var locationRequest = LocationProvider.requestLocation()
                    if (findActivity(context) is RxAppCompatActivity) {
                        locationRequest = locationRequest.case_((findActivity(context) as RxAppCompatActivity).protected_(g.n0.b.e.a_2.DESTROY))
                    }
                    locationRequest.switch_(locationConsumer, { locationConsumer.accept(null) })
                }
                //非 GPS流程
                else {
                    //非GPS流程：載入廣告 -> 廣告Callback開寶箱
                    try {
                        // Loads the Facebook interstitial on each tap; the chest opens after the
                        // ad is dismissed or fails to load, so the prize dialog follows the ad.
                        interstitialAd?.loadAd(interstitialAd?.buildLoadAdConfig()?.withAdListener(object : InterstitialAdListener {
                            override fun onInterstitialDisplayed(ad: Ad) {}
                            override fun onInterstitialDismissed(ad: Ad) {
                                openTreasure2()
                            }

                            override fun onError(ad: Ad, adError: AdError) {
                                Logger2.warn("Interstitial ad failed to load: " + adError.errorMessage)
                                openTreasure2()
                            }

                            // Shows the ad as soon as it loads; the chest waits for
                            // onInterstitialDismissed.
                            override fun onAdLoaded(ad: Ad) {
                                if (interstitialAd != null) {
                                    interstitialAd!!.show()
                                }
                                LoadingHelper.dismiss()
                            }

                            override fun onAdClicked(ad: Ad) {}
                            override fun onLoggingImpression(ad: Ad) {}
                        })?.build())
                    } catch (e: Exception) {
                        // Any exception while building or loading the ad still opens the chest, so
                        // the prize is not lost to an ad problem.
                        Logger2.logError(e, "")
                        openTreasure2()
                    }
                }
            } else { //非插頁式廣告流程：直接開寶箱
                // Without interstitials the chest opens right away.
                openTreasure2()
            }
        } else {
            MMMonetHistoryActivity.start(findActivity(), 0)
        }
    }
}
