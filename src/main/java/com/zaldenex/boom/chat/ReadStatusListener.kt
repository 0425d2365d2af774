/*
 * Watches a value and, when it holds a chat message sent by someone other than the current user,
 * marks this room's last message as read in the user's room list. It does not wait for that write.
 * Cancellation only logs the error.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.image.DialogHelper
import logging.Logger2

class ReadStatusListener(val base: MMFireChatBase<*>,
                         private val roomId: String) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Removed or absent data is skipped before parsing.
        if (dataSnapshot.value == null) {
            return
        }
        Logger2.logDebug(dataSnapshot.toString())
        val jsonObject = DialogHelper.toJsonObject(dataSnapshot)
        when {
            MMFireChatBase.isChatMessage(jsonObject) && jsonObject.get("userId").asString != base.mUserId -> {
                // Fire and forget, update the room read status
                base.mUserRoomListReference!!.child(roomId)
                        .child("last-message").child("isRead").setValue(true)
            }
        }// End of when

    }

    override fun onCancelled(databaseError: DatabaseError) {
        Logger2.logError(databaseError.message)
    }
}
