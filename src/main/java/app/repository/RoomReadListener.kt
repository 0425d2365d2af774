/*
 * Marks the current user's room-list last-message as read once markMessagesRead has updated the
 * room's messages. It reads last-message once and sets its isRead only when the entry has message,
 * messageId, name and timestamp and was sent by someone other than the current user.
 */
package app.repository

import app.image.toJsonPayload
import logging.Logger2
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UserRoomReadListener(private val repository: FireChatRepository,
                                    private val roomId: String) :
    ValueEventListener {
    override fun onCancelled(databaseError: DatabaseError) { // Handle Errors here.
        Logger2.e(databaseError.message)
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.value == null) return
        Logger2.d(dataSnapshot.toString())
        val m = dataSnapshot.toJsonPayload()
        if (FireChatRepository.isValidMessage(m)  && m["userId"].asString != repository.userId) {
            repository.userRoomListReference!!
                .child(roomId).child("last-message").child("isRead").setValue(true)
        }
    }
}
