/*
 * Handles a successful close-room API reply: it fetches the active room's members, passes them to
 * RoomMembersHandler, and dismisses the Dialog held in the shared Ref.
 */
package com.zaldenex.boom.dating.dating_activity

import android.app.Dialog
import app.network.ApiResultObserver
import app.repository.DatingRoomManager
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import kotlin.jvm.internal.Ref

class CloseRoomCallback constructor(
    private val activity: MMChatDatingBIngoActivity,
    private val dialogRef: Ref.ObjectRef<*>
) : ApiResultObserver<BaseApiResult>() {
    override fun handleSuccess(baseApiResult: BaseApiResult) {
        // Any BaseApiResult that is not an APIObjectResultKT throws ClassCastException here.
        onCloseRoomResult(baseApiResult as APIObjectResultKT<*>)
    }

    /**
     * The activity must have an active room, or the !! throws.
     */
    fun onCloseRoomResult(objectResult: APIObjectResultKT<*>) {
        //撈出房間成員，看看房間裡有誰
        DatingRoomManager.getInstance().fetchRoomUsers(
            MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, ""
        ).subscribe(RoomMembersHandler(activity), { it.printStackTrace() })

        (dialogRef.element as Dialog).dismiss()
    }
}
