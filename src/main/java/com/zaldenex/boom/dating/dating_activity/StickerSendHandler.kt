package com.zaldenex.boom.dating.dating_activity

import app.repository.DatingRoomManager
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDSessionUser

/**
 * Takes the room's member list and sends the stored sticker to the active room. The sticker is
 * addressed to the last member whose id differs from the current Firebase uid, or to an empty
 * recipient when no member qualifies. Both the sticker and the active room must be non-null, or
 * the !! throws. Success and error results are both dropped by empty callbacks.
 */
class StickerSendHandler constructor(
    private val activity: MMChatDatingBIngoActivity,
    private val sticker: MDSticker?
) : (ArrayList<MDSessionUser>) -> Unit {
    override fun invoke(users: ArrayList<MDSessionUser>) {
        sendStickerToPartner(users)
    }

    private fun sendStickerToPartner(users: ArrayList<MDSessionUser>) {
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
            DatingRoomManager.getInstance().sendStickerMessage(
                MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, sticker!!, partnerUID
            ).subscribe({ }, { })
        } else {
            DatingRoomManager.getInstance().sendStickerMessage(
                MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id, sticker!!, ""
            ).subscribe({ }, { })
        }
    }
}
