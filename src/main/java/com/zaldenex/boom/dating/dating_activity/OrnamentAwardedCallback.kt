/*
 * When the mission finishes, shows a fixed snackbar on the activity's container announcing an
 * ornament; no request is sent.
 */
package com.zaldenex.boom.dating.dating_activity

import app.model.dialog.ResultDialog

class OrnamentAwardedCallback(private val activity: MMChatDatingBIngoActivity) : ResultDialog.MissionFinishListener {
    override fun onMissionFinish() {
        val rootView = activity.binding.container
        activity.showSnackbar("您獲得一個聖誕掛飾", rootView)
    }
}
