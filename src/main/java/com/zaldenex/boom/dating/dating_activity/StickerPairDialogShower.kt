/*
 * Reacts to the room's user list once a sticker gift resolves. With exactly two users it opens a
 * result dialog whose finish sends the gift status with false. Otherwise it tells the user the
 * other party has left and sends the status with true. The fallback alert resets the message
 * list's top padding however it closes.
 */
package com.zaldenex.boom.dating.dating_activity

import androidx.appcompat.app.AlertDialog
import app.model.dialog.ResultDialog
import logging.Logger2
import app.repository.DatingRoomManager
import util.DimenUtil

class StickerPairDialogShower(private val activity: MMChatDatingBIngoActivity) : (java.util.ArrayList<*>) -> Unit {
    override fun invoke(t: ArrayList<*>) {
        showStickerPairDialog(t)
    }

    private fun showStickerPairDialog(`object`: Any) {
        val list = `object` as MutableList<*>
        // Exactly two entries counts as both parties present; zero, one or three take the alert
        // branch.
        if (list.size == 2) {
            val missionFinishDialog = ResultDialog(
                    activity,
                    5,
                    "一組貼圖",
                    null)
            // On finish, ClearRoomStatusCallback sends the gift status with false for the active
            // room.
            missionFinishDialog.setMissionFinishListener(ClearRoomStatusCallback(activity))
            missionFinishDialog.show()
        } else {
            Logger2.log("對方已離開，無法送禮")
            // Pressing the positive button also dismisses the alert. The dismiss listener then
            // runs as well, so the status update with true is sent a second time.
            AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("對方已離開，無法送禮")
                    .setPositiveButton("確認") { dialog, which ->
                        DatingRoomManager.getInstance()
                                .updateGiftStatus(MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, activity.myMissionStatus, true)
                                .subscribe({ /*NOP*/ }, ConfirmRoomStatusErrorCallback)
                        // All four paddings become zero pixels, including the top one.
                        activity.binding.messagesList.setPadding(0, DimenUtil.dpToPx(0), 0, 0)
                    }
                    .setOnDismissListener { dialog ->
                        DatingRoomManager.getInstance()
                                .updateGiftStatus(MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, activity.myMissionStatus, true)
                                .subscribe({ /*NOP*/ }, DismissRoomStatusErrorCallback)
                        activity.binding.messagesList.setPadding(0, DimenUtil.dpToPx(0), 0, 0)
                    }
                    .show()
        }
    }
}
