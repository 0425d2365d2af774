/*
 * Loads the signed-in user's profile and the gift catalogue, fills the gift pager with gifts
 * filtered to PK gifts in pkMode or left unfiltered otherwise, and then checks and sends a gift.
 * The anonymous listener lets the pager adapter read the selected gift and the view's chosen
 * quantity, and lets it push a money value back to the view. sendGift checks the recipient, the
 * gift and the balance in that order. In pkMode it calls the give-gift API and lets
 * GiftSendObserver broadcast the gift to a chat room. Otherwise it hands the gift to GiftDialog2.
 * loadUserAndGifts must finish before sendGift, because giftCount stays 0 until the profile
 * arrives.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.DialogInterface
import rxutils.subscribeCompletable
import app.image.ToastUtils
import app.network.ApiResultObserver
import callback.OnItemActionListener
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.GiftType
import com.zaldenex.boom.model.MDGift
import com.zaldenex.boom.model.output.MDOGiveGift
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GiftSendPresenter(val view: ChoiceDialog, val pkMode: Boolean) {
    /**
     * Set only when the profile response arrives, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var targetName: String
    private val giftList by lazy { ArrayList<MDGift>() }
    val giftModelLazy: GiftPagerAdapter2 by lazy { GiftPagerAdapter2(giftList) }
    private val apiEndpoint = MMAPI.getApiService()
    /**
     * The pager adapter calls back through this object, so the adapter and the view share one
     * selection and one quantity without knowing each other.
     */
    val listener = object : OnItemActionListener {
        override fun charge(money: Int) {
            view.setStyle(money)
        }

        override fun getGift(): MDGift? {
            return giftModelLazy.getSelectedGift()
        }

        override fun getQuantity(): Int {
            return view.getChoice()
        }
    }

    /**
     * Every assignment, including the profile load's, is pushed straight to the view through
     * setChoice.
     */
    var giftCount: Int = 0
        set(value) {
            field = value
            view.setChoice(value)
        }

    /**
     * Touching giftModelLazy here creates the adapter at construction, backed by the still-empty
     * giftList that the gift request fills later.
     */
    init {
        giftModelLazy.listener = listener
    }

    fun loadUserAndGifts() {
        apiEndpoint.getUserProfile(FirebaseAuth.getInstance().uid!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result?.let {
                        val userInfo = it.data
                        targetName = userInfo.name
                        giftCount = userInfo.money
                    }
                }, { })
        // addAll appends, so calling loadUserAndGifts twice would list each gift twice.
        apiEndpoint.getGiftConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<BaseApiResult>(view.context) {
                    override fun handleSuccess(result: BaseApiResult) {
                        // The cast throws ClassCastException if the result is not an array result.
                        val apiArrayResult = result as APIArrayResultKT<*>
                        giftList.addAll(apiArrayResult.array as List<MDGift>)
                        if (pkMode) {
                            giftModelLazy.filterByType(GiftType.PK)
                        } else {
                            giftModelLazy.filterByType(null)
                        }
                    }
                })
    }

    fun sendGift(targetId: String?, targetName: String?, gift: MDGift?, quantity: Int?) {
        if (targetId == null || targetName == null) {
            ToastUtils.showToast("未選擇送禮對象")
            return
        }
        if (gift == null || quantity == null) {
            ToastUtils.showToast("未選擇禮物及數量")
            return
        }
        // The total comes from the adapter's selection and the view's choice, not from the gift
        // and quantity arguments; e.g. giftCount 100 against a total of 150 opens MoneyInfoDialog
        // instead of sending.
        if (giftCount < getTotalPrice()) {
            MoneyInfoDialog(view.context, gift.id, gift.money, quantity, giftCount).show()
            return
        }

        if (pkMode) {
            MMAPI.getApiService().giveGift(MDOGiveGift(targetId, gift.id, quantity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GiftSendObserver(gift, quantity, targetName, targetId, this, view.context))
        } else {
            // Cancelling this dialog also dismisses the presenter's view.
            val dialog = GiftDialog2(view.context, targetId, targetName, giftCount, gift, quantity)
            dialog?.setCancelable(false)
            dialog?.setOnCancelListener(DialogInterface.OnCancelListener { view.dismiss() })
            dialog?.show()
        }
    }

    /**
     * Unit price times the view's chosen quantity, e.g. money 30 and choice 5 give 150; with no
     * gift selected the result is 0.
     */
    fun getTotalPrice(): Int {
        return (giftModelLazy.getSelectedGift()?.let {
            it.money * view.getChoice()
        }
                ?: 0)
    }


    /**
     * Runs only after giveGift succeeds, and announces the sent gift to the matching chat room.
     */
    class GiftSendObserver(private val gift: MDGift, private val quantity: Int?, private val userName: String?,
                           private val userId: String?,
                           private val presenter: GiftSendPresenter,
                           context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(result: BaseApiResult) {
            onGiftSent(result as APIObjectResultKT<*>)
        }

        private fun onGiftSent(response: APIObjectResultKT<*>) {
            // PK gifts go to the Firechat room and every other type goes to the night-club room,
            // each carrying the gift's score.
            if (gift.type == GiftType.PK) {
                FirechatRoomManager.getInstance().sendGift(gift.id, gift.name, quantity!!, userName!!, userId!!, gift.score)
                        .subscribeCompletable { }
            } else {
                NightClubChatRoom.getInstance().sendGift(gift.id, gift.name, quantity!!, userName!!, userId!!, gift.score)
                        .subscribeCompletable { }
            }
            // The view is cancelled right after the broadcast is subscribed, without waiting for
            // it to complete.
            presenter.view.cancel()
        }
    }

}
