/*
 * Given the users of the active room, picks a user other than the signed-in Firebase user. It
 * sends the text in sequence to the room, addressed to that user, or with an empty target when
 * none is found. Send errors go to one of two loggers depending on the branch taken, and success
 * is ignored.
 */
package com.zaldenex.boom.dating.dating_activity

import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.chat.MDSessionUser
import app.repository.DatingRoomManager

class InviteOtherUserCallback(private val activity: MMChatDatingBIngoActivity, private val sequence: CharSequence?) : (java.util.ArrayList<*>) -> Unit {
    override fun invoke(t: ArrayList<*>) {
        inviteOtherUser(t)
    }

    private fun inviteOtherUser(`object`: Any) {
        // Every element must be an MDSessionUser. The loop keeps the last one whose id differs
        // from the current uid, so with users A (self), B and C the target is C.
        val users = `object` as MutableList<*>
        var targetUserId = ""
        for (`object` in users) {
            val sessionUser = `object` as MDSessionUser
            if ((sessionUser.id != FirebaseAuth.getInstance().getUid())) {
                targetUserId = sessionUser.id
            }
        }
        // An empty id means the list was empty or every user matched the current uid.
        if (targetUserId.length > 0) {
            // A null sequence is sent as the text "null", because toString on a nullable value
            // yields that string.
            DatingRoomManager.getInstance()
                    .sendTextMessage(
                            MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id,
                            sequence.toString(),
                            targetUserId)
                    .subscribe({ /*NOP*/ }, InviteErrorLogger)
        } else {
            DatingRoomManager.getInstance()
                    .sendTextMessage(
                            MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id,
                            sequence.toString(),
                            "")
                    .subscribe({ /*NOP*/ }, InviteFallbackErrorLogger)
        }
    }
}
