/*
 * Gives a count of one gift to a user through the API, then announces the gift in a chat channel
 * chosen by the gift's type and closes the hosting dialog. Each call to send() makes a new
 * request.
 */
package com.zaldenex.boom

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.GiftType
import com.zaldenex.boom.model.MDGift
import com.zaldenex.boom.model.output.MDOGiveGift
import rxutils.subscribeCompletable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.ApiResultObserver

/**
 * mIView supplies the context for the observer and is cancelled after a successful send; count is
 * passed unchanged to the API and to the chat message.
 */
class GiftSender(val mIView: ContextDialog, val user_id:String, val user_name:String, val gift:MDGift, val count:Int) {
    fun send()
    {
        val context = mIView.context
        // The request runs on the IO scheduler, and the result is handled on the main thread,
        // where cancelling the view is allowed.
        MMAPI.apiEndpointInstance.giveGift(MDOGiveGift(user_id, gift.id, count))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>(context) {
                override fun handleSuccess(result: APIObjectResultKT<*>) {
                    // PK gifts go to FirechatRoomManager and every other type goes to
                    // NightClubChatRoom, with the same gift and recipient fields in both calls.
                    if(gift.type== GiftType.PK){
                        FirechatRoomManager.getInstance().sendGift(gift.id, gift.name, count, user_name, user_id, gift.score)
                            .subscribeCompletable(onComplete = PkSendDoneAction);
                    }else{
                        NightClubChatRoom.getInstance().sendGift(gift.id, gift.name, count, user_name, user_id, gift.score)
                            .subscribeCompletable(onComplete = ChatSendDoneAction)
                    }
                    // Runs right after the chat send has been subscribed, without waiting for it
                    // to complete.
                    mIView.cancel()
                }
            })
    }
    /**
     * Completion handler for the PK broadcast; onDone has an empty body.
     */
    object PkSendDoneAction : () -> Unit {
        override fun invoke() {
            onDone()
        }
        fun onDone(){}
    }
    object ChatSendDoneAction : () -> Unit {
        override fun invoke() {
            onDone()
        }
        fun onDone(){}
    }
}
