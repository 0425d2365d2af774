/*
 * Shows the user's pairing state and reacts to it with a status dot, a label, an optional
 * countdown, dialogs, a follow-up activity or a scheduled notification. onResume asks the
 * presenter for a refresh, and the presenter answers through the StateListener methods onStart,
 * onStop, onJump and onError. Each of these branches on pairedStatus and on whether remainTime is
 * zero. startCountdown keeps at most one CountDownTimer, and when it finishes it asks for another
 * refresh, so the display keeps cycling. The views and arguments bound in onViewCreated must exist
 * before any callback arrives, and several flags persist across sessions in MMFavor settings.
 */
package app.dating

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.MvpFragment
import app.binding.DatingHomeBinding
import app.dating.model.NoticeBarConfig
import app.dating.model.PairAutoStatus
import app.dating.model.PairStatusModel
import app.dating.model.PairUserModel
import app.model.dialog.InfoDialog
import app.network.ApiResultObserver
import widget.CustomSnackBar
import com.bc3ts.baoliao.R
import com.facebook.FacebookSdk
import com.zaldenex.boom.MMMissionActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.dating_activity.MMDatingActiveActivity
import com.zaldenex.boom.dating.dating_main_home_pair.MMDatingMainHomePairActivity
import com.zaldenex.boom.dating.dating_main_home_pair.PairDialog
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import notification.NotificationHelper
import logging.Logger2
import config.AppConfigHolder

class DatingPairFragment : MvpFragment<StateListener, DatingPairPresenter>(), StateListener {

    /**
     * Contract the host activity must fulfil. onAttach enforces it, and the reciprocal-pair dialog
     * calls onConfirm when the user accepts.
     */
    interface PairCallback {
        fun onConfirm()
    }


    /**
     * Set in onAttach from the host context. It is read only by the confirm action in
     * showPairedDialog.
     */
    private var listener: PairCallback? = null

    private var pairLayout: RelativeLayout? = null

    private var statusTextView: TextView? = null

    private var statusIcon: TextView? = null

    private var countdownView: TextView? = null

    /**
     * Non-null view of binding2. Reading it before createBinding or after onDestroy throws a
     * NullPointerException.
     */
    private val binding: DatingHomeBinding get() = binding2!!

    /**
     * Assigned in createBinding and cleared only in onDestroy, not in onDestroyView.
     */
    private var binding2: DatingHomeBinding? = null

    /**
     * The only live timer. startCountdown cancels the old one before replacing it, and
     * onDestroyView cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    private var idleSeconds: Int = 30

    /**
     * Becomes true on the first tick. onFinish only refreshes while it is true, so a timer that
     * finishes without ticking does not trigger a refresh loop.
     */
    private var isCountingDown = false

    /**
     * Read from the arguments in onViewCreated. It is passed to the pair activity, and the `!!`
     * there needs onViewCreated to have run.
     */
    private var myMoney: Int? = null

    private var myGender: Int? = null

    private val disposables = CompositeDisposable()

    /**
     * Holds the last not-open or start-pairing dialog so its confirm listener can dismiss it. The
     * other dialogs are not kept.
     */
    private var pairDialog: PairDialog? = null


    /**
     * The host context must implement PairCallback, otherwise attaching fails at once with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as PairCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("must implement OnHeadlineSelectListener")
        }
    }

    override fun createPresenter() = DatingPairPresenter(this)

    /**
     * Inflates with the fragment's own layoutInflater rather than the passed inflater. It returns
     * through the non-null getter, so binding2 is set first.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding2 = DatingHomeBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dating_pair, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding2 = null
    }

    /**
     * The info item opens an InfoDialog. Any other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_exclamation -> {
                InfoDialog(appContext, 0).show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every return to the foreground pulls fresh pairing state, which arrives later through the
     * StateListener callbacks.
     */
    override fun onResume() {
        super.onResume()
        presenter.refreshPairStatus(appContext)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // The FAB is shown only when the config list is non-empty and its first entry named
        // "xmas_activity" is enabled. In every other case it is GONE.
        val container = AppConfigHolder.getInstance()
        if (container.config.app.appDatingActivityStatus.size> 0){
            val datingActiveEnable = container.config.app.appDatingActivityStatus
                .filter { it.name == "xmas_activity" }
            val fab = binding.fabOldMan
            if (datingActiveEnable.isNotEmpty() && datingActiveEnable[0].isEnable)
                fab.visibility = View.VISIBLE
            else
                fab.visibility = View.GONE
        }else{
            binding.fabOldMan.visibility = View.GONE
        }

        countdownView = binding.textViewDatingAlarm
        statusIcon = binding.textViewPairStatusTitle
        statusTextView = binding.textViewPairStatus
        pairLayout = binding.buttonPairYourself
        // Pair and unpair taps go straight to the presenter, which reports results back through
        // the StateListener methods.
        pairLayout!!.setOnClickListener { presenter.startPairing(appContext) }
        binding.linearLayoutPairRandom.setOnClickListener { presenter.startUnpairing(appContext) }

        // Arguments must be present or the `!!` throws. A missing key yields getInt's default of
        // 0.
        val bundle = arguments
        myMoney = bundle!!.getInt(MY_MONEY)
        myGender = bundle.getInt(MY_GENDER)

        binding.fabOldMan.apply {
            setOnClickListener { MMDatingActiveActivity.start(appContext) }
        }
    }


    /**
     * StateListener callback. For pending, paired or reciprocal status with zero time left, it
     * launches the pair activity for REQUEST_CODE so that onActivityResult can react. Otherwise it
     * explains why pairing is not possible yet. Ready status is ignored here.
     */
    override fun onStart(mdPairStatus: PairStatusModel) {
        when {
            mdPairStatus.pairedStatus == statusPending || mdPairStatus.pairedStatus == statusPaired -> {
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    MMDatingMainHomePairActivity.start(activity!!, myMoney!!, REQUEST_CODE)
                } else {
                    showNotPairedDialog()
                }
            }
            mdPairStatus.pairedStatus == statusReciprocal -> {
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    MMDatingMainHomePairActivity.start(activity!!, myMoney!!, REQUEST_CODE)
                } else {
                    showReciprocalDialog()
                }
            }
        }
    }

    /**
     * StateListener callback that redraws the status area. remainTime is parsed as an integer, so
     * a non-numeric value throws NumberFormatException. The same string is then used as
     * milliseconds for both the timer and the alarm.
     */
    override fun onStop(mdPairStatus: PairStatusModel) {
        when {
            mdPairStatus.pairedStatus == statusPending || mdPairStatus.pairedStatus == statusPaired -> {
                // Zero time left means a new pairing is available. The dot turns green and a
                // zero-length timer replaces any running one.
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    statusIcon!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mm_shape_dating_green_point, 0)
                    statusTextView!!.text = getString(R.string.pair_ready)
                    countdownView!!.visibility = View.GONE
                    startCountdown(0, statusPaired)
                } else {
                    statusIcon!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mm_shape_dating_orange_point, 0)
                    statusTextView!!.text = getString(R.string.pair_ispaired)
                    startCountdown(mdPairStatus.remainTime.toLong(), statusPending)
                    // The reminder alarm is scheduled unless the stored auto status is exactly 1.
                    // Null or any other value schedules it.
                    val datingPairAutoStatus = MMFavor.getInstance().setting.datingPairAutoStatus
                    if (datingPairAutoStatus == null || datingPairAutoStatus != 1) {
                        scheduleAlarm(mdPairStatus.remainTime.toLong())
                    }
                }
            }
            mdPairStatus.pairedStatus == statusReciprocal -> {
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    statusIcon!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mm_shape_dating_green_point, 0)
                    statusTextView!!.text = getString(R.string.pair_ready)
                    countdownView!!.visibility = View.GONE
                    startCountdown(0, statusPaired)
                } else {
                    statusIcon!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mm_shape_dating_red_point, 0)
                    statusTextView!!.text = getString(R.string.pair_reciprocal)
                    startCountdown(mdPairStatus.remainTime.toLong(), statusReciprocal)
                    val datingPairAutoStatus = MMFavor.getInstance().setting.datingPairAutoStatus
                    if (datingPairAutoStatus == null || datingPairAutoStatus != 1) {
                        scheduleAlarm(mdPairStatus.remainTime.toLong())
                    }
                    // datingPairedOpen makes the not-open dialog appear once per countdown. The
                    // timer's onFinish clears the flag again.
                    if (!MMFavor.getInstance().setting.datingPairedOpen) {
                        showPairedDialog()
                        MMFavor.getInstance().setting.datingPairedOpen = true
                    }
                }
            }
            // Ready status has no countdown. It shows the green state and the start-pairing
            // dialog, which also notifies the presenter.
            mdPairStatus.pairedStatus == statusReady -> {
                statusIcon!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mm_shape_dating_green_point, 0)
                statusTextView!!.text = getString(R.string.pair_ready)
                countdownView!!.visibility = View.GONE
                showPairReadyDialog()
            }
        }

    }

    /**
     * StateListener callback. With zero time left it offers a not-found dialog whose confirm
     * fetches candidates through the presenter. Otherwise it reuses the explanatory dialogs from
     * onStart.
     */
    override fun onJump(mdPairStatus: PairStatusModel) {
        when {
            mdPairStatus.pairedStatus == statusPending || mdPairStatus.pairedStatus == statusPaired -> {
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    PairDialog(context!!, PairDialog.getNotFoundState()).apply {
                        setConfirmListener(object : PairDialog.PairConfirmListener {
                            override fun onConfirm(mdUser: PairUserModel?) {
                                presenter.fetchCandidates()
                                dismiss()
                            }
                        })
                        show()
                    }
                } else {
                    showNotPairedDialog()
                }
            }
            mdPairStatus.pairedStatus == statusReciprocal -> {
                if (Integer.parseInt(mdPairStatus.remainTime) == 0) {
                    PairDialog(context!!, PairDialog.getNotFoundState()).apply {
                        setConfirmListener(object : PairDialog.PairConfirmListener {
                            override fun onConfirm(mdUser: PairUserModel?) {
                                presenter.fetchCandidates()
                                dismiss()
                            }
                        })
                        show()
                    }
                } else {
                    showReciprocalDialog()
                }
            }
        }
    }

    private fun showReciprocalDialog() {
        PairDialog(context!!, PairDialog.getAlreadyMatchedState()).apply {
            setConfirmListener(object : PairDialog.PairConfirmListener {
                override fun onConfirm(mdUser: PairUserModel?) {
                    dismiss()
                }
            })
            show()
        }
    }

    /**
     * Built on appContext rather than the activity context. The dialog is dismissed only inside
     * listener?.run, so with no listener the confirm tap leaves it open.
     */
    private fun showPairedDialog() {
        pairDialog = PairDialog(appContext!!, PairDialog.getNotOpenState())
        pairDialog!!.apply {
            setConfirmListener(object : PairDialog.PairConfirmListener {
                override fun onConfirm(mdUser: PairUserModel?) {
                    listener?.run {
                        onConfirm()
                        pairDialog!!.dismiss()
                    }
                }
            })
            show()
        }
    }

    private fun showNotPairedDialog() {
        PairDialog(context!!, PairDialog.getNotFoundState()).apply {
            setConfirmListener(object : PairDialog.PairConfirmListener {
                override fun onConfirm(mdUser: PairUserModel?) {
                    dismiss()
                }
            })
            show()
        }
    }

    /**
     * Tells the presenter first, then shows a dialog that back-press cannot close, so only the
     * confirm action dismisses it.
     */
    private fun showPairReadyDialog() {
        presenter.updatePairStatus()

        pairDialog = PairDialog(context!!, PairDialog.getStartPairingState())
        pairDialog!!.apply {
            setConfirmListener(object : PairDialog.PairConfirmListener {
                override fun onConfirm(mdUser: PairUserModel?) {
                    pairDialog!!.dismiss()
                }
            })
            setCancelable(false)
            show()
        }
    }

    /**
     * value is in milliseconds and ticks come every second. The countdown text is shown only for
     * reciprocal status, so pending and paired timers run hidden and only drive the refresh in
     * onFinish.
     */
    private fun startCountdown(value: Long, status: Int) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        } else if (value == 0L && countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countdownView!!.visibility = View.GONE
        countDownTimer = object : CountDownTimer(value, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds to whole seconds and formats as hours:minutes:seconds. For example,
                // 3,725,000 ms gives 3725 s, which becomes 01:02:05.
                val seconds = Math.round(millisUntilFinished / 1000.0f)
                val text = String.format("%02d:", seconds / 3600) + String.format("%02d:",
                        seconds % 3600 / 60) + String.format("%02d", seconds % 60)
                if (status == reciprocalStatus()) { // 當需要「已與對方達成共識」時顯示配對剩餘時間
                    countdownView!!.text = text
                    countdownView!!.visibility = View.VISIBLE
                }
                isCountingDown = true
            }

            override fun onFinish() {

                // Refreshes and re-arms the once-only dialog flag, but only if the timer actually
                // ticked.
                if (isCountingDown) {
                    presenter.refreshPairStatus(appContext)
                    MMFavor.getInstance().setting.datingPairedOpen = false
                    isCountingDown = false
                }

            }
        }.apply { start() }
    }


    /**
     * Handles the return from the pair activity launched in onStart. The daily-task snackbar
     * appears only while the stored pairBar flag is false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            Logger2.log("條件配對出來囉！")

            if (!MMFavor.getInstance().setting.datingSnackBarTime.pairBar) {
                showSnackBar("恭喜完成每日配對任務～")
                // Stores a new NoticeBarConfig that copies time, loginBar and chatBar and sets
                // pairBar to true, so the snackbar is not shown again.
                MMFavor.getInstance().setting.datingSnackBarTime = NoticeBarConfig(
                    MMFavor.getInstance().setting.datingSnackBarTime.time,
                    MMFavor.getInstance().setting.datingSnackBarTime.loginBar,
                    MMFavor.getInstance().setting.datingSnackBarTime.chatBar,
                    true
                )
                MMFavor.getInstance().setting.datingSnackBarTime.pairBar = true
            }
        }
    }

    /**
     * Its action hides the FAB and opens the mission screen.
     */
    private fun showSnackBar(s: String) {
        CustomSnackBar.make(binding.contentView).apply {
            setMessage(s)
            setAction("前往領取獎賞") {
                binding.fabOldMan.hide()
                MMMissionActivity.start(appContext)
            }
            show()
        }
    }

    /**
     * Stops the timer and resets isCountingDown so no onFinish refresh runs against a destroyed
     * view. disposables is disposed here as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
        countDownTimer?.cancel()
        countDownTimer = null
        isCountingDown = false
    }

    /**
     * notifyNewPair selects the new-pair text and opens the dating home screen. Any other type
     * gets the matched text and the dating screen.
     */
    private fun buildNotification(type: Int): Notification {
        val builder = NotificationHelper.getInstance()
                .createBuilder("POST_ADD_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle("交友廣場")
                .setContentText(if (type == notifyNewPair)
                    "廟公：新的配對機會來囉，趕緊來找尋新姻緣吧！"
                else
                    "月下老人：成功牽線新姻緣，來問候一下新朋友吧！")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.black))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // added there.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        builder.setContentIntent(PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0,
                if (type == notifyNewPair)
                    MMSchemaUrlLinkActivity.datingHomeIntent()
                else
                    MMSchemaUrlLinkActivity.datingIntent(), flags))
        return builder.build()
    }

    /**
     * Skips delays of 5000 ms or less, for example a remainTime of 4000, and skips the alarm when
     * detached.
     */
    private fun scheduleAlarm(delayMillis: Long) {
        if (delayMillis <= 5000 || activity == null) return
        val intent = MMAlarmNotificationReceiver.buildIntent(activity!!, 1, buildNotification(notifyNewPair))
        val am = activity!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so scheduling again
        // replaces the earlier alarm instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, flags)
        // ELAPSED_REALTIME_WAKEUP counts from boot, so changing the wall clock does not move the
        // alarm, and it can wake the device.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent)
    }

    /**
     * StateListener callback. It shows the daily-task snackbar and refreshes the state. If no auto
     * status has been stored yet, it sends PairAutoStatus(0) to the server and only logs the
     * result.
     */
    override fun onError() {
        showSnackBar("恭喜完成每日配對任務～")
        presenter.refreshPairStatus(appContext)
        if (MMFavor.getInstance().setting.datingPairAutoStatus == null) {

            MMDatingAPI.getInstance().putPairAutoStatus(PairAutoStatus(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResultObserver<BaseApiResult>() {
                override fun handleSuccess(result: BaseApiResult) {
                    onResult(result as APIObjectResultKT<*>)
                }

                fun onResult(result: APIObjectResultKT<*>) {
                    Logger2.log("第一次")
                }
            })
        }
    }


    companion object {
        /**
         * Exposes the private reciprocal status value so the timer's onTick can compare against
         * it.
         */
        fun reciprocalStatus(): Int {
            return statusReciprocal
        }

        /**
         * Values compared with PairStatusModel.pairedStatus in the StateListener callbacks.
         */
        private var statusPending = 0
        private var statusReciprocal = 1
        private var statusPaired = 2
        private var statusReady = 3

        const val MY_MONEY = "MY_MONEY"
        const val MY_GENDER = "MY_GENDER"
        private var notifyNewPair = 11
        private var notifyMonthly = 12
        /**
         * Ties the pair activity launched in onStart to the handling in onActivityResult.
         */
        private const val REQUEST_CODE = 110
    }
}
