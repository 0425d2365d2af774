/*
 * When the mission finishes, shows a snackbar with the number of coins in the result on the
 * activity's container. It then calls updateMissionStatus for the active room and ignores the
 * outcome.
 */
package com.zaldenex.boom.dating.dating_activity

import com.zaldenex.boom.dating.bean.MDXmasMissionResult
import com.zaldenex.boom.model.APIObjectResultKT
import app.model.dialog.ResultDialog
import app.repository.DatingRoomManager

class CoinRewardCallback(
        private val activity: MMChatDatingBIngoActivity,
        private val result: APIObjectResultKT<*>
) : ResultDialog.MissionFinishListener {
    override fun onMissionFinish() {
        // result.data must be an MDXmasMissionResult, or the cast throws. An itemCount of 20 puts
        // 20 between the two fixed phrases.
        val coinMessage = "您獲得" + (result.data as MDXmasMissionResult).itemCount + "金幣"

        val rootView = activity.binding.container
        activity.showSnackbar(coinMessage, rootView)

        // This runs after the snackbar, so the message shows even if the request fails. Failures
        // go to EmptyCoinErrorCallback, which does nothing.
        DatingRoomManager.getInstance()
                .updateMissionStatus(MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id)
                .subscribe({ /*NOP*/ }, EmptyCoinErrorCallback)
    }
}
