/*
 * Reacts to room-user child events. On an add, it posts a system "entered" chat message unless the
 * skip counter says to skip it, then updates the room's cached user list and count. On a removal,
 * it posts a "left" message and drops the user from the cache. Every outcome is reported on the
 * room's bus, and subscribers receive both the user object and its list index. The counter is a
 * shared Ref, and this handler decrements it.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import app.event.BusEvent
import app.event.EventType
import kotlin.jvm.internal.Ref
import durdinapps.rxfirebase2.RxFirebaseChildEvent

/**
 * 依使用者進出顯示提示訊息與維護快取列表。
 */
internal class RoomUserChildEventHandler(
    private val skipCounter: Ref.IntRef,
    private val room: NightClubChatRoom
) : (RxFirebaseChildEvent<*>) -> Unit {
    override fun invoke(mdPublicRoomUserRxFirebaseChildEvent: RxFirebaseChildEvent<*>) {
        // Expects events already mapped to MDPublicRoomUser; any other value type throws a cast
        // exception.
        val user = mdPublicRoomUserRxFirebaseChildEvent.value as MDPublicRoomUser

        when (mdPublicRoomUserRxFirebaseChildEvent.eventType) {
            RxFirebaseChildEvent.EventType.ADDED -> {
                // Each add that finds a non-zero counter decrements it instead of posting a
                // message. For example, a counter of 3 silences the next three join messages.
                if (skipCounter.element == 0) {
                    val serverTime = MMAPI.getInstance().currentServerTime
                    val chatMessage = MDChatMessage(
                        "${user.name} 進入了聊天室",
                        serverTime.toString(),
                        "system",
                        serverTime,
                        "system",
                        "system"
                    )
                    room.rxBus.post(BusEvent(EventType.MESSAGE_ADDED, chatMessage))
                } else {
                    skipCounter.element--
                }
                room.rxBus.post(BusEvent(EventType.ROOM_USER_ADDED, user))
                if (!room.cachedRooms.contains(user)) {
                    synchronized(room.cachedRooms) {
                        // The size before adding is the new user's index: with 4 cached users, the
                        // newcomer's index is 4.
                        val size: Int = room.cachedRooms.size
                        room.cachedRooms.add(user)
                        room.rxBus.post(BusEvent(EventType.ROOM_USER_ADDED, size))
                        room.rxBus.post(BusEvent(EventType.ROOM_USER_COUNT, room.cachedRooms.size))
                    }
                }
            }
            RxFirebaseChildEvent.EventType.REMOVED -> {
                val serverTime = MMAPI.getInstance().currentServerTime
                val chatMessage = MDChatMessage(
                    "${user.name} 離開了聊天室",
                    serverTime.toString(),
                    "system",
                    serverTime,
                    "system",
                    "system"
                )
                room.rxBus.post(BusEvent(EventType.MESSAGE_ADDED, chatMessage))
                room.rxBus.post(BusEvent(EventType.ROOM_USER_REMOVED, user))
                // Users missing from the cache still produce the messages, but no index or count
                // event.
                val eventNumber = room.cachedRooms.indexOf(user)
                if (eventNumber != -1) {
                    room.rxBus.post(BusEvent(EventType.ROOM_USER_REMOVED, eventNumber))
                    room.cachedRooms.removeAt(eventNumber)
                    room.rxBus.post(BusEvent(EventType.ROOM_USER_COUNT, room.cachedRooms.size))
                }
            }
            else -> {
            }
        }
    }
}
