/*
 * Completes a room-entry operation once room metadata arrives. It marks the room as joined and
 * registers the user's presence. It then starts the room's listeners, posts ROOM_ENTERED and
 * completes the emitter. All shared state lives on the NightClubChatRoom instance it is given.
 */
package com.zaldenex.boom.chat

import android.text.TextUtils
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDSessionUser
import app.event.BusEvent
import app.event.EventType
import io.reactivex.CompletableEmitter
import rxutils.subscribeDefaults

/**
 * 進入房間：登記線上使用者並開始監聽房間各項資料。
 */
internal class RoomEnterHandler(
    private val room: NightClubChatRoom,
    private val roomId: String,
    private val enteredAt: Long,
    private val emitter: CompletableEmitter
) : (MDNightClubRoomMetadata) -> Unit {
    override fun invoke(metadata: MDNightClubRoomMetadata) {
        // A null or empty name returns before any state change, and the emitter is not completed.
        if (TextUtils.isEmpty(metadata.name)) return
        room.roomId = roomId
        // If the room is already joined, this completes at once, so no listeners are attached a
        // second time.
        if (room.joinedRooms.containsKey(roomId)) {
            emitter.onComplete()
            return
        }
        room.joinedRooms[roomId] = true
        // Presence is written only when a user is present, and userId, userName and mSessionId
        // must then be non-null or !! throws.
        if (room.user != null) {
            val userRef = room.mFirechatPublicReference
                .child("room-users")
                .child(roomId)
                .child(room.userId!!)
                .child(room.mSessionId!!)
            room.setOnlineValue(userRef, MDSessionUser(room.userId!!, room.userName!!), null)
            room.joinedRoomReference = room.modQueueReference.child(roomId).push()
            room.setOnlineValue(room.joinedRoomReference, room.userId, null)
        }
        room.moderator.id = metadata.moderatorUID
        room.listenMessages(roomId, enteredAt)
        room.listenRoomClosed(roomId)
        room.listenBlockedBy()
        room.listenRoomUsers(roomId, metadata.roomUsersCount)
        room.listenRoomBlockUsersAlt(roomId)
        room.rxBus.post(BusEvent(EventType.ROOM_ENTERED, metadata))
        // Block-user and play-profile listeners start only inside the callback given to
        // subscribeDefaults on the metadata reload.
        room.loadRoomMetadata(roomId)
            .subscribeDefaults {
                room.listenRoomBlockUsers(roomId)
                room.listenPlayProfile(roomId)
            }
        room.listenModerator(roomId)

        // The emitter completes without waiting for the listeners or the metadata reload.
        emitter.onComplete()
    }
}
