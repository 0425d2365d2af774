/*
 * Passes room message events to the EventBus: ADDED becomes MESSAGE_ADDED and CHANGED becomes
 * MESSAGE_CHANGED, while any other event type is dropped. Subscribers get these through
 * addMessageAddedListener and addMessageChangedListener.
 */
package com.zaldenex.boom.chat

import app.event.BusEvent
import app.event.EventBus
import app.event.EventType
import com.zaldenex.boom.model.chat.MDChatMessage
import rxfirebase.ChildEvent
import logging.Logger2

object MessageEventHandler {
    fun handleMessageEvent(event: ChildEvent<MDChatMessage>): Unit {
        val message = event.value

        when (event.type) {
            ChildEvent.ChildEventType.ADDED -> {
                Logger2.log("監聽聊天室訊息ＡＤＤ")
                EventBus.getInstance().post(BusEvent(EventType.MESSAGE_ADDED, message))
            }
            ChildEvent.ChildEventType.CHANGED -> {
                Logger2.log("監聽聊天室訊息ＣＨＡＮＧＥ")
                EventBus.getInstance().post(BusEvent(EventType.MESSAGE_CHANGED, message))
            }
            else -> Unit
        }
    }
}
