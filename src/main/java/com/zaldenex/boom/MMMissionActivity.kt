/*
 * Runs the mission screen: a collapsing app bar over a swipe-to-refresh list whose header holds
 * the daily check-in grid and a reminder switch, with the mission rows below it. onCreate wires
 * the views and both adapters, then calls loadMissionList, which fetches mission data and splits
 * it between DailyBonusAdapter and MissionAdapter. The same load runs on pull-to-refresh and after
 * each successful claim through ClaimResultObserver. The daily adapter reports the streak back
 * through a listener, which retitles the header and opens the reward dialog unless the timestamp
 * stored in MMFavor settings is already today. The reminder switch saves its state and then
 * schedules or cancels a repeating daily alarm broadcast that carries a prebuilt notification.
 */
package com.zaldenex.boom

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import widget.AppBarStateChangeListener
import widget.StatusBarHelper

import statusbar.StatusBarStyler

import span.CenteredImageSpan

import app.binding.BoomMissionIntroBinding
import app.binding.DialogBoomMissionDailyBinding
import app.binding.DialogBoomMissionSpecialRewardBinding
import app.binding.MissionHeaderBinding
import app.binding.MmmissionBinding

import app.network.ApiResultObserver

import com.bc3ts.baoliao.R
import com.facebook.FacebookSdk
import com.google.android.material.appbar.AppBarLayout
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDBoomMissionList
import com.zaldenex.boom.model.MDItem
import com.zaldenex.boom.model.output.MDOBoomMissionId

import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil

import util.DimenUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import notification.NotificationHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 任務畫面
 *
 * - 顯示每日簽到連續獎勵
 * - 顯示各項任務進度與獎勵
 * - 支援每日提醒通知開關
 * - 當達成特殊獎勵時彈出提示
 */

class MMMissionActivity : BaseRewardActivity() {

    /** View binding */
    lateinit var binding: MmmissionBinding
    /** 每日簽到與任務列表的 adapter */
    private var concatAdapter: BbBoxAdapterWrapper? = null
    /**
     * Both adapters are assigned in onCreate and are dereferenced with !! from then on, including
     * in loadMissionList's success callback.
     */
    private var missionAdapter: MissionAdapter? = null
    private var dailyAdapter: DailyBonusAdapter? = null


    /** 頭部區域（包含每日簽到與通知開關） */
    var mHeaderViewList: View? = null
    lateinit var headerBinding: MissionHeaderBinding
    private var headerContainer: RelativeLayout? = null
    private var notificationSwitch: Switch? = null

    /** 每日簽到區域 */
    private var dailyRecycler: RecyclerView? = null
    /**
     * Readable from outside this class but assigned only here, from the header binding.
     */
    var dayTitleView: TextView? = null
        private set

    /**
     * Order matters here: every adapter and listener is set up before the final loadMissionList
     * call, because its success path uses the adapters with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = MmmissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 依 AppBarLayout 展開或收合狀態切換工具列顏色與狀態列樣式
        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {

                val offset = appBarLayout.totalScrollRange

                if (state == AppBarStateChangeListener.State.EXPANDED) {


                    binding.toolbar.navigationIcon!!.setColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.toolbarTitle.setTextColor(resources.getColor(R.color.white))
                    binding.toolbarSupport.setBackgroundResource(R.drawable.icon_info_w)

                    // Overwriting the flags, rather than adding to them, drops LIGHT_STATUS_BAR,
                    // so the status bar icons turn light again over the expanded header image.
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {

                    binding.toolbar.navigationIcon!!.setColorFilter(
                        resources.getColor(R.color.black),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.toolbarTitle.setTextColor(resources.getColor(R.color.black))
                    binding.toolbarSupport.setBackgroundResource(R.drawable.icon_info_b)

                    // ORs in LIGHT_STATUS_BAR so the icons turn dark against the collapsed light
                    // toolbar; the expanded branch removes it again by overwriting the flags.
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

            }
        })

        // 狀態列設為透明，因此 Content 與 AppBar 會重疊，需針對此情況進行處理
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor only takes effect while the window draws the system bar backgrounds, so
        // this flag has to come before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        val fullStatus =
            StatusBarHelper.resolveStatusBarMode(
                this
            )
        StatusBarStyler.applyStatusBarMode(
            this,
            fullStatus
        )

        setMarginStatusBar(binding.toolbar)
        // 使用 StatusBar 高度設定 ToolBar 上邊距

        // AppBarLayout 未完全展開時，不觸發下拉刷新
        binding.swipeRefreshLayout!!.setOnChildScrollUpCallback { parent: SwipeRefreshLayout, view: View? ->
            !(binding.appBar.height - binding.appBar.bottom == 0)
        }

        // 下拉刷新的圓圈顯示在 ActionBar 高度之下
        val tv = TypedValue()
        // Places the refresh circle just under the action bar. For example, an actionBarSize of
        // 168 px and a circle diameter of 120 px give end = 168 + 60 = 228, so the circle rests at
        // 228 and ends at 229. If the theme does not resolve the attribute, the default offset
        // stays.
        if (activityContext!!.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val width = TypedValue.complexToDimensionPixelSize(
                tv.data,
                activityContext!!.resources.displayMetrics
            )
            val end = width + binding.swipeRefreshLayout!!.progressCircleDiameter / 2
            binding.swipeRefreshLayout!!.setProgressViewOffset(
                true,
                end,
                end + 1
            )
        }

        val headerImage = ImageView(this)
        headerImage.layoutParams = LinearLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        headerImage.setBackgroundResource(R.drawable.img_mission_title)

        headerContainer = RelativeLayout(activityContext)
        headerContainer!!.layoutParams = LinearLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        headerContainer!!.addView(headerImage)
        // The root of this binding becomes the list header at RecyclerUtil.setHeaderView, and its
        // grid, switch and title views are cached in fields for later use.
        headerBinding = MissionHeaderBinding.inflate(layoutInflater)
        mHeaderViewList = headerBinding.root
        dailyRecycler = headerBinding.recyclerViewDailyHeader
        notificationSwitch = headerBinding.switchChecked
        dayTitleView = headerBinding.textViewTotalChecked

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.navigationIcon!!.setColorFilter(
            resources.getColor(R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)

        // The saved value is applied before the listener is attached, so restoring it does not
        // fire onNotificationToggled and reschedule the alarm.
        notificationSwitch!!.isChecked =
            MMFavor.getInstance().setting.missionNotificationStatus
        notificationSwitch!!.setOnCheckedChangeListener(this::onNotificationToggled)

        binding.toolbarSupport.setOnClickListener(this::onInfoButtonClick)
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshStarted)

        // The daily check-in grid has seven columns per row.
        val layoutManagerHeader =
            GridLayoutManager(activityContext, 7, RecyclerView.VERTICAL, false)
        dailyAdapter = DailyBonusAdapter(activityContext)

        dailyRecycler!!.layoutManager = layoutManagerHeader
        dailyRecycler!!.adapter = dailyAdapter

        dailyAdapter!!.setOnBonusCheckListener(object : DailyBonusAdapter.OnBonusCheckListener {

            // dailyItem and position are passed on to DailyRewardDialog, which uses them to fill
            // its rows and to decide on the special bonus.
            override fun onCheck(day: Int, dailyItem: ArrayList<MDItem>, position: Int) {

                val text = "已連續簽到 $day 日"
                // The fixed span range 5 to 8 covers the count and the space before it. For day 3
                // the range covers " 3 ", and for day 12 it covers " 12", which is then drawn at
                // 22 dp in purple.
                val spannableTitle = SpannableString(text)

                // 設定天數的文字大小與顏色
                spannableTitle.setSpan(
                    AbsoluteSizeSpan(DimenUtil.dpToPx(15 + 7)),
                    5,
                    8,
                    0
                )
                spannableTitle.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(activityContext, R.color.mm_purple_9055a2)
                    ),
                    5,
                    8,
                    0
                )


                dayTitleView!!.text = spannableTitle

                // This is the millisecond timestamp that DailyRewardDialog writes when it is
                // created, so the dialog opens again only once the local date has changed since
                // the last showing.
                val dayDialogDate = MMFavor.getInstance().setting.dailyMissionDialog

                if (!isSameDay(dayDialogDate.toLong())) {
                    DailyRewardDialog(activityContext, dailyItem, day, position).show()
                }
            }
        })

        // 設定任務列表的 RecyclerView
        val layoutManagerBbRecycler =
            GridLayoutManager(activityContext, 1, RecyclerView.VERTICAL, false)
        missionAdapter = MissionAdapter(activityContext)
        missionAdapter!!.listener = object : MissionAdapter.RewardListener {
            // The claim is observed on the main thread because ClaimResultObserver touches views
            // and then calls loadMissionList to refresh the rows.
            override fun onReward(id: Int, done: Int) {
                MMAPI.getEndpoint().putBoomMissionReceive(MDOBoomMissionId(id)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ClaimResultObserver(this@MMMissionActivity)
                    )
            }
        }

        binding.recyclerView.layoutManager = layoutManagerBbRecycler
        concatAdapter = BbBoxAdapterWrapper(missionAdapter!!)
        binding.recyclerView.adapter = concatAdapter
        RecyclerUtil.setHeaderView(
            binding.recyclerView,
            mHeaderViewList
        )

        // Loads the data for the first time, after the header and both adapters are in place.
        loadMissionList()

    }

    private fun onNavigationClick(view: View?) {
        finish()
    }

    /**
     * 簽到通知
     */
    private fun onNotificationToggled(button: CompoundButton?, isChecked: Boolean) {
        // The choice is saved before scheduling, so the next onCreate restores the switch to match
        // the alarm state.
        MMFavor.getInstance().setting.missionNotificationStatus = isChecked
        val oneMinInMs: Long = 1000
        scheduleNotification(oneMinInMs, isChecked)
    }

    private fun onInfoButtonClick(view: View) {

        showInfoDialog()

    }

    private fun onRefreshStarted() {

        // The spinner is turned off by the doFinally in loadMissionList, which runs on both
        // success and error.
        binding.swipeRefreshLayout?.isRefreshing = true
        loadMissionList()
    }

    private fun onRefreshFinished() {

        binding.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Builds the notification up front so it can travel inside the alarm intent. Tapping it opens
     * MMSchemaUrlLinkActivity.missionIntent() and dismisses it, because of auto-cancel.
     */
    private fun buildNotification(): Notification {
        val title = "每日社群"
        val text = "立即簽到領獎勵！"
        val channel = "GENERAL_CHANNEL_ID"
        val builder: NotificationCompat.Builder = NotificationHelper.getInstance()
            .createBuilder(channel)
            .setSmallIcon(R.drawable.push_notification)
            .setContentTitle(title)
            .setContentText(text)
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
                    .bigText(text)
            )
        val intent = MMSchemaUrlLinkActivity.missionIntent()
        // From Android S on, a PendingIntent must declare whether it is mutable, so FLAG_MUTABLE
        // is added only on those versions.
        val flag =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            FacebookSdk.getApplicationContext(),
            0,
            intent,
            flag
        )
        builder.setContentIntent(pendingIntent)
        return builder.build()
    }

    /**
     * Both branches use request code 0 and an alarm intent from the same factory. That lets the
     * cancel branch look up the PendingIntent that the enable branch registered.
     */
    private fun scheduleNotification(delay: Long, isChecked: Boolean) {

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 1)
        val alarmIntent = MMAlarmNotificationReceiver.createAlarmIntent(
            activityContext, NOTIFICATION_ID, buildNotification()
        )
        val alarmManager = activityContext.getSystemService(ALARM_SERVICE) as AlarmManager
        if (isChecked) {
            // Daily basis
            val flag =
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

            val alarmPendingIntent = PendingIntent.getBroadcast(
                activityContext,
                0, alarmIntent,
                flag
            )
            // The first broadcast fires 24 h (86,400,000 ms) after the switch is turned on, and
            // then every 24 h on the elapsed-realtime clock, waking the device. The platform may
            // deliver these repeating alarms inexactly.
            alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 24 * 60 * 60 * 1000,
                AlarmManager.INTERVAL_HOUR * 24,
                alarmPendingIntent
            )
        } else {
            val flag =
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_NO_CREATE

            // With FLAG_NO_CREATE this returns null when no matching alarm was ever set, and in
            // that case the cancel call is skipped.
            val intent = PendingIntent.getBroadcast(
                activityContext, 0, alarmIntent,
                flag
            )
            intent?.let { alarmManager.cancel(it) }
        }
    }

    private fun isSameDay(otherTimeMs: Long) = isSameFormattedDate(otherTimeMs, "yyyy-MM-dd")

    /**
     * Compares calendar days by formatting both instants with the default time zone and locale.
     * For example, 23:59 yesterday and 00:01 today produce different strings, so the result is
     * false even though only two minutes apart.
     */
    private fun isSameFormattedDate(otherTimeMs: Long, format: String): Boolean {
        val otherDate = Date(otherTimeMs)
        val dateFormatter = SimpleDateFormat(format)
        val otherDateStr = dateFormatter.format(otherDate)
        val todateStr = dateFormatter.format(Date())
        return otherDateStr == todateStr
    }


    /**
     * Public so that ClaimResultObserver can trigger a reload. On success, the daily-bonus part
     * replaces the grid data and the mission part replaces the mission rows; on success or
     * failure, doFinally stops the refresh spinner.
     */
    fun loadMissionList() {
        MMAPI.getEndpoint()
            .getBoomMissionList().observeOn(AndroidSchedulers.mainThread())
            .doFinally { onRefreshFinished() }.subscribe(object : ApiResultObserver<APIObjectResultKT<MDBoomMissionList>>() {
                override fun handleSuccess(apiResult: APIObjectResultKT<MDBoomMissionList>) {
                    showMissionList(apiResult)
                }

                private fun showMissionList(apiResult: APIObjectResultKT<MDBoomMissionList>) {
                    dailyAdapter!!.setData(apiResult.data.dailyBonus)
                    missionAdapter!!.setMissions(apiResult.data.mission)
                }
            })

    }


    private fun showInfoDialog() {
        InfoDialog(this).show()
    }


    /**
     * Full-screen dialog that lists the rewards for the current check-in. streakDays chooses the
     * title text, and position together with streakDays decides whether confirming opens
     * BonusDialog.
     */
    inner class DailyRewardDialog(
        private val context: Context,
        private val dailyItems: ArrayList<MDItem>,
        private val streakDays: Int,
        private val position: Int
    ) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val dailyDialogBinding = DialogBoomMissionDailyBinding.inflate(layoutInflater)
            setContentView(dailyDialogBinding.root)

            // The show time is stored as soon as the dialog is created, so the same-day check in
            // the header listener keeps it from opening again today.
            MMFavor.getInstance().setting.dailyMissionDialog = Date().time

            val drawable = ContextCompat.getDrawable(
                this@MMMissionActivity,
                R.drawable.img_mission_success
            )
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            val text = if (streakDays == 7)
                "連續簽到 $streakDays 天，恭喜獲得大禮包！"
            else
                "連續簽到 $streakDays 天，恭喜獲得獎勵！"

            // The fixed span range 4 to 7 colours the count red. For 7 days it covers " 7 ", and
            // for 12 days it covers " 12".
            val spannableTitle = SpannableString(text)

            // 天數標為紅字
            spannableTitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.mm_red_d41716)
                ),
                4,
                7,
                0
            )
            dailyDialogBinding.textViewDailyTitle.text = spannableTitle

            // Items named 額外獎勵 fill the extra-bonus row, and their itemId 1, 3 or 9 chooses its
            // background. All other items fill the diamond, coin or experience row by itemId. Rows
            // are made visible only when a matching item appears, and unknown ids are ignored.
            for (item in dailyItems) {

                if (item.itemName == "額外獎勵") {
                    dailyDialogBinding.textViewExBonus.text = "額外獎勵 +${item.itemCount}"
                    dailyDialogBinding.linearLayoutExBonus.visibility = View.VISIBLE
                    when (item.itemId) {
                        1 -> dailyDialogBinding.viewExBonus.background = ContextCompat.getDrawable(this@MMMissionActivity, R.drawable.layer_bonus_exbonus_cost6)
                        3 -> dailyDialogBinding.viewExBonus.background = ContextCompat.getDrawable(this@MMMissionActivity, R.drawable.layer_bonus_exbonus_hb15)
                        9 -> dailyDialogBinding.viewExBonus.background = ContextCompat.getDrawable(this@MMMissionActivity, R.drawable.layer_bonus_exbonus_exp120)
                        else -> { }
                    }
                } else {
                    when (item.itemId) {
                        1 -> {
                            dailyDialogBinding.textViewDiamond.text = "鑽石 +${item.itemCount}"
                            dailyDialogBinding.linearLayoutDiamond.visibility = View.VISIBLE
                        }

                        3 -> {
                            dailyDialogBinding.textViewCoin.text = "金幣 +${item.itemCount}"
                            dailyDialogBinding.linearLayoutCoin.visibility = View.VISIBLE
                        }

                        9 -> {
                            dailyDialogBinding.textViewExp.text = "經驗值 +${item.itemCount}"
                            dailyDialogBinding.linearLayoutExp.visibility = View.VISIBLE
                        }

                        else -> {
                        }
                    }
                }

            }
            CenteredImageSpan(drawable)

            dailyDialogBinding.textViewCancel.setOnClickListener(this::onConfirmClick)
        }

        /**
         * The special bonus dialog appears only when position is 0, the streak is 7 and the items
         * include itemId 97. In every other case, confirming only closes this dialog.
         */
        private fun onConfirmClick(view: View) {
            if (position == 0 && streakDays == 7) {

                val bonus = dailyItems.firstOrNull { it.itemId == 97 }

                bonus?.let {
                    // 給特殊獎勵
                    BonusDialog(context).show()
                }
            }
            dismiss()
        }
    }

    /**
     * Full-screen dialog that shows the mission rules from the toolbar info button; its cancel
     * view closes it.
     */
    inner class InfoDialog(private val context: Context) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val infoDialogBinding = BoomMissionIntroBinding.inflate(layoutInflater)
            setContentView(infoDialogBinding.root)

            infoDialogBinding.textViewCancel.setOnClickListener(this::onCloseClick)
        }

        private fun onCloseClick(view: View) {
            dismiss()
        }
    }

    /**
     * Full-screen dialog shown on top of the daily reward dialog when the seven-day special bonus
     * applies; its cancel view closes it.
     */
    inner class BonusDialog(private val context: Context) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val specialRewardBinding = DialogBoomMissionSpecialRewardBinding.inflate(layoutInflater)
            setContentView(specialRewardBinding.root)

            specialRewardBinding.textViewCancel.setOnClickListener(this::onOkClick)
        }

        private fun onOkClick(view: View) {
            dismiss()
        }
    }

    companion object {

        // 鬧鐘通知所使用的 ID
        private const val NOTIFICATION_ID = 1
        /**
         * Builds the explicit intent for this screen; start launches it from the given context.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, MMMissionActivity::class.java)


        fun start(context: Context) {

            val intent = createIntent(context)
            context.startActivity(intent)
        }
    }

}
