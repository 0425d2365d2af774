/*
 * Takes the room's member list and sends a photo message with the stored content to the active
 * room. The message is addressed to the last member whose id differs from the current Firebase
 * uid, so with several such members the final one wins. When there is no such member, the
 * recipient is empty. Failures of either send are logged.
 */
package com.zaldenex.boom.dating.dating_activity

import app.repository.DatingRoomManager
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.chat.MDSessionUser

class StickerInviteHandler constructor(
    private val activity: MMChatDatingBIngoActivity,
    private val content: String
) : (ArrayList<MDSessionUser>) -> Unit {
    override fun invoke(users: ArrayList<MDSessionUser>) {
        inviteUserToRoom(users)
    }

    private fun inviteUserToRoom(users: ArrayList<MDSessionUser>) {
        //找出不是自己的成員當作接收者
        var partnerUID = ""
        for (user in users) {
            // If the Firebase uid is null, equals is false for every member, so every member
            // counts as a partner.
            if (!user.id.equals(FirebaseAuth.getInstance().uid)) {
                partnerUID = user.id
            }
        }
        if (partnerUID.length > 0) {
            DatingRoomManager.getInstance().sendPhotoMessage(
                MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, content, partnerUID
            ).subscribe({ }, ErrorLoggerSA)
        } else {
            DatingRoomManager.getInstance().sendPhotoMessage(
                MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, content, ""
            ).subscribe({ }, ErrorLoggerSB)
        }
    }
}
