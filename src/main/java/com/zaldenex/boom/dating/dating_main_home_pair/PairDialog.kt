/*
 * Shows one full-screen dialog for a pairing state chosen by the caller, picking its text,
 * backgrounds and visible buttons from that state. onCreate inflates the layout, and bindViews
 * hides every optional view. The when block then turns on only the views its state needs. For a
 * paid match request, updateViews also shows the coin cost and balance and drops the confirm
 * button when the balance is short. Confirm clicks go to the registered PairConfirmListener,
 * cancel clicks dismiss the dialog, and the auto-pair checkbox writes the local setting and sends
 * it to the server.
 */
package com.zaldenex.boom.dating.dating_main_home_pair

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DatingPayDialogBinding
import app.dating.model.PairAutoStatus
import app.dating.model.PairUserModel
import app.network.ApiResultObserver
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMNoPaddingCardView
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIObjectResultKT
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class PairDialog : AlertDialog {
    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var useMoneyView: RelativeLayout
    private lateinit var useDiamondView: RelativeLayout
    private lateinit var diamondView: View
    private lateinit var moneyText: TextView
    private lateinit var moneyView: View
    private lateinit var levelText: TextView
    private lateinit var levelView: View
    private lateinit var currentMoneyText: TextView

    private lateinit var diamondText: TextView
    private lateinit var pairRandomView: View
    private lateinit var pairAlertView: View

    private lateinit var confirmText: TextView
    private lateinit var confirmView: View
    private lateinit var cancelText: TextView
    private lateinit var cancelCard: MMNoPaddingCardView
    private lateinit var alertText: TextView
    private lateinit var subscriptionText: TextView
    private lateinit var subscriptionView: View

    /**
     * State code matched against the companion constants in onCreate; a null or unknown value
     * matches no branch, so only what bindViews left visible is shown.
     */
    private var pairStatus: Int? = null
    /**
     * Price of the requested match, taken from pairUser.pairMoney in the request-match state; 0
     * means free, which hides the price row.
     */
    private var coinCost: Int = 0
    /**
     * Coins the user holds, supplied only through the four-argument constructor and compared with
     * coinCost in updateViews.
     */
    private var coinBalance: Int = 0
    /**
     * Shown as "lv N" when non-zero; at 0 the level row is hidden.
     */
    private var level: Int = 0
    lateinit var binding: DatingPayDialogBinding
    private var confirmListener: PairConfirmListener? = null
    private var pairUser: PairUserModel? = null
    /**
     * Stored separately from the dialog's own context and used for strings and drawables in
     * onCreate.
     */
    private lateinit var context: Context

    /**
     * Receives the pair user on confirm; it gets null when the two-argument constructor was used.
     */
    interface PairConfirmListener {
        fun onConfirm(pairUser: PairUserModel?)
    }

    /**
     * Private codes 1 to 7 exposed through getters, so callers pass states without seeing the raw
     * numbers.
     */
    companion object {
        fun getStartPairingState() = STATE_START_PAIRING
        fun getNotOpenState() = STATE_NOT_OPEN
        fun getSuccessState() = STATE_SUCCESS
        fun getRandomMatchState() = STATE_RANDOM_MATCH
        fun getNotFoundState() = STATE_NOT_FOUND
        fun getAlreadyMatchedState() = STATE_ALREADY_MATCHED
        fun getRequestMatchState() = STATE_REQUEST_MATCH
        // 未開放配對
        private val STATE_NOT_OPEN = 1
        // 隨機配對
        private val STATE_RANDOM_MATCH = 2
        // 要求配對
        private val STATE_REQUEST_MATCH = 3
        // 開始配對
        private val STATE_START_PAIRING = 4
        // 配對中
        private val STATE_ALREADY_MATCHED = 5
        // 尚未配對到對象
        private val STATE_NOT_FOUND = 6
        // 恭喜成功配對
        private val STATE_SUCCESS = 7
    }

    /**
     * Used for the informational states that need no pair user or coin data.
     */
    constructor(context: Context, pairStatus: Int) : super(context, R.style.MMCustomFullScreenDialog) {
        this.context = context
        this.pairStatus = pairStatus
    }

    /**
     * Needed for STATE_REQUEST_MATCH, whose branch dereferences pairUser with !! and would throw
     * if this constructor was not used.
     */
    constructor(context: Context, coinBalance: Int, mdoPairUser: PairUserModel, pairStatus: Int) : super(context, R.style.MMCustomFullScreenDialog) {
        this.coinBalance = coinBalance
        this.pairUser = mdoPairUser
        this.context = context
        this.pairStatus = pairStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be inflated and set as content before bindViews, because findViewById looks
        // them up in the content view.
        binding = DatingPayDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews()

        // A null setting compares unequal to 1, so the box starts unchecked and is then hidden
        // below.
        val autoStatus = MMFavor.getInstance().setting.datingPairAutoStatus == 1
        binding.checkBoxAutoPair.isChecked = autoStatus

        if (MMFavor.getInstance().setting.datingPairAutoStatus == null) {
            binding.checkBoxAutoPair.visibility = View.GONE
        } else {
            binding.checkBoxAutoPair.visibility = View.VISIBLE
        }

        // Each branch only switches views on, relying on bindViews having hidden all of them
        // first.
        when (pairStatus) {
            STATE_REQUEST_MATCH -> {
                // With signId and interest set and pairMoney 30, the title becomes the unlock
                // prefix plus two joined labels, and the description quotes 30 coins.
                coinCost = pairUser!!.pairMoney
                titleText.text = buildUnlockText()
                descriptionText.text = "確認配對將會扣除${coinCost}金幣。"
                updateViews()
            }
            STATE_NOT_OPEN -> {
                titleText.text = "尚未開放配對"
                descriptionText.text = "您今日已有一段姻緣，讓老朽休息一下唄，先和聊天室的朋友聊聊天吧。"
                alertText.text = "新的配對將於倒數結束後開啟"
                alertText.visibility = View.VISIBLE
                pairAlertView.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                confirmText.text = "我知道了"
                cancelCard.visibility = View.GONE
            }
            STATE_SUCCESS -> {
                titleText.text = "恭喜成功配對"
                descriptionText.text = context.getString(R.string.pair_success)
                pairRandomView.background =
                    ContextCompat.getDrawable(context, R.drawable.pair_success_background)
                pairRandomView.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                confirmText.text = "我知道了"
                cancelCard.visibility = View.GONE
            }
            STATE_RANDOM_MATCH -> {
                titleText.text = "開始配對"
                descriptionText.text = "月老將會隨機為你牽紅線"
                pairRandomView.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                cancelCard.visibility = View.VISIBLE
                cancelText.visibility = View.VISIBLE
            }
            STATE_ALREADY_MATCHED -> {
                titleText.text = "配對中"
                descriptionText.text = "月老配對了無數姻緣，您的姻緣還在牽呢，先和之前配對到的朋友聊聊天吧。"
                pairAlertView.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                confirmText.text = "我知道了"
                cancelCard.visibility = View.GONE
            }
            STATE_START_PAIRING -> {
                titleText.text = "開始配對"
                descriptionText.text = "月老將會依照你的要求為你牽紅線"
                pairRandomView.background =
                    ContextCompat.getDrawable(context, R.drawable.pair_start_background)
                pairRandomView.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                cancelCard.visibility = View.VISIBLE
                cancelText.visibility = View.VISIBLE
            }
            STATE_NOT_FOUND -> {
                titleText.text = "尚未配對到對象"
                descriptionText.text = "您的姻緣尚未牽到，請重新開始配對！"
                pairRandomView.background =
                    ContextCompat.getDrawable(context, R.drawable.pair_not_found_background)
                pairRandomView.visibility = View.VISIBLE
                alertText.text = "小提醒：隨機配對讓你更快遇見新朋友"
                alertText.visibility = View.VISIBLE
                confirmView.visibility = View.VISIBLE
                confirmText.visibility = View.VISIBLE
                confirmText.text = "我知道了"
                cancelCard.visibility = View.GONE
                binding.checkBoxAutoPair.visibility = View.GONE
            }
        }

        // Listeners are attached after the initial isChecked assignment, so setting the stored
        // value does not fire an API request.
        confirmText.setOnClickListener { onConfirmClick() }
        cancelText.setOnClickListener { onCancelClick() }
        binding.checkBoxAutoPair.setOnCheckedChangeListener(AutoStatusSwitchListener())
    }

    /**
     * Shows the price, level, confirm and cancel rows, then hides or rewrites them from coinCost,
     * coinBalance and level.
     */
    private fun updateViews() {
        moneyView.visibility = View.VISIBLE
        moneyText.visibility = View.VISIBLE
        levelView.visibility = View.VISIBLE
        levelText.visibility = View.VISIBLE
        confirmView.visibility = View.VISIBLE
        confirmText.visibility = View.VISIBLE
        cancelCard.visibility = View.VISIBLE
        cancelText.visibility = View.VISIBLE

        currentMoneyText.visibility = View.VISIBLE

        // At cost 0 the price row and balance line are hidden, and the shortfall check below can
        // only trigger for a negative balance.
        if (coinCost == 0) {
            moneyView.visibility = View.GONE
            currentMoneyText.visibility = View.GONE
        } else {
            moneyText.text = "${coinCost}金幣"
            currentMoneyText.text = "目前金幣：${coinBalance}"
        }

        if (level == 0) {
            levelView.visibility = View.GONE
        } else {
            levelText.text = "lv $level"
        }

        // Not enough coins: only the cancel button remains, shown as an acknowledgement
        if (coinBalance < coinCost) {
            confirmView.visibility = View.GONE
            cancelCard.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.mm_red_ed7156))
            cancelText.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
            cancelText.text = "我知道了"
            descriptionText.text = "您目前金幣不足，將無法選擇其他條件。"
            moneyText.text = "餘額不足"
        }
    }

    /**
     * A nested (non-inner) class, so it holds no reference to the dialog and acts only on the
     * shared setting and the API.
     */
    class AutoStatusSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            Logger2.logEvenRelease("確認是否點擊$isChecked")
            // The local setting changes before the request is sent, and this code does not revert
            // it whatever the server answers.
            MMFavor.getInstance().setting.datingPairAutoStatus = if (isChecked) 1 else 0
            val pairAutoStatus = PairAutoStatus(if (isChecked) 1 else 0)
            // Results are observed on the main thread; the subscribe thread is left to the
            // endpoint.
            MMDatingAPI.getEndpoint().putPairAutoStatus(pairAutoStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoStatusCallback())
        }

        /**
         * Only logs on success; failures go to whatever ApiResultObserver does by default.
         */
        class AutoStatusCallback : ApiResultObserver<APIObjectResultKT<*>>() {
            override fun handleSuccess(result: APIObjectResultKT<*>) {
                Logger2.logEvenRelease("一直更新一直爽")
            }
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Does not dismiss the dialog itself; with no listener set, tapping confirm has no effect.
     */
    private fun onConfirmClick() {
        confirmListener?.onConfirm(pairUser)
    }

    fun setConfirmListener(onConfirmListener: PairConfirmListener) {
        this.confirmListener = onConfirmListener
    }

    /**
     * Lists which of sign, character and interest are non-null, in that fixed order, and joins
     * them with a list separator and a closing mark.
     */
    private fun buildUnlockText(): String {
        val list = mutableListOf<String>()
        if (pairUser!!.signId != null) {
            list.add("星座")
        }
        if (pairUser!!.character != null) {
            list.add("個性")
        }
        if (pairUser!!.interest != null) {
            list.add("興趣")
        }

        var joinString =""
        // With an empty list no case matches and joinString stays empty, so only the unlock prefix
        // is returned.
        when (list.size) {
            3 -> {
                joinString = "${list[0]}、${list[1]}、${list[2]}。"
            }
            2 -> {
                joinString = "${list[0]}、${list[1]}。"
            }
            1 -> {
                joinString = "${list[0]}。"
            }
        }

        return "解鎖$joinString"
    }

    /**
     * Throws if any id is missing from the inflated layout, because each lookup is forced with !!.
     */
    private fun bindViews() {
        titleText = findViewById<TextView>(R.id.textView_title)!!
        descriptionText = findViewById<TextView>(R.id.textView_description)!!
        useMoneyView = findViewById<RelativeLayout>(R.id.view_use_money)!!
        useDiamondView = findViewById<RelativeLayout>(R.id.view_use_diamond)!!
        diamondView = findViewById<View>(R.id.view_diamond)!!
        moneyView = findViewById<View>(R.id.view_money)!!
        moneyText = findViewById<TextView>(R.id.textView_money)!!
        levelView = findViewById<View>(R.id.view_level)!!
        levelText = findViewById<TextView>(R.id.textView_level)!!
        diamondText = findViewById<TextView>(R.id.textView_diamond)!!
        pairRandomView = findViewById<View>(R.id.view_pair_random)!!
        pairAlertView = findViewById<View>(R.id.view_pair_alert)!!
        alertText = findViewById<TextView>(R.id.textView_alert)!!
        confirmView = findViewById<View>(R.id.view_confirm)!!
        confirmText = findViewById<TextView>(R.id.textView_confirm)!!
        cancelCard = findViewById<MMNoPaddingCardView>(R.id.view_cancel)!!
        cancelText = findViewById<TextView>(R.id.textView_cancel)!!
        subscriptionView = findViewById<View>(R.id.view_subscription)!!
        subscriptionText = findViewById<TextView>(R.id.textView_subscription)!!
        currentMoneyText = findViewById<TextView>(R.id.textView_currentMoney)!!

        // Hiding every optional view here gives each state branch a known starting point, so a
        // view appears only if that branch shows it.
        useMoneyView.visibility = View.GONE
        useDiamondView.visibility = View.GONE
        diamondView.visibility = View.GONE
        diamondText.visibility = View.GONE
        moneyView.visibility = View.GONE
        moneyText.visibility = View.GONE
        levelView.visibility = View.GONE
        levelText.visibility = View.GONE
        confirmView.visibility = View.GONE
        confirmText.visibility = View.GONE
        moneyView.visibility = View.GONE
        cancelCard.visibility = View.GONE
        cancelText.visibility = View.GONE
        currentMoneyText.visibility = View.GONE
        pairRandomView.visibility = View.GONE
        pairAlertView.visibility = View.GONE
        alertText.visibility = View.GONE
    }
}
