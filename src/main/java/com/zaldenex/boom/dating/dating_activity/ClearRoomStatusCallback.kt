/*
 * When the result dialog's mission finishes, sends the activity's mission status for the active
 * room with the flag false. Success and failure are both ignored, and the call throws if there is
 * no active room.
 */
package com.zaldenex.boom.dating.dating_activity

import app.model.dialog.ResultDialog
import app.repository.DatingRoomManager

class ClearRoomStatusCallback(private val activity: MMChatDatingBIngoActivity) : ResultDialog.MissionFinishListener {
    override fun onMissionFinish() {
        DatingRoomManager.getInstance()
                .updateGiftStatus(MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, activity.myMissionStatus, false)
                .subscribe({ /*NOP*/ }, ClearRoomStatusErrorCallback)
    }
}
