/*
 * Converts a raw child event whose value is a snapshot into an event that carries a decoded play
 * item, keeping the original key and event type.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import durdinapps.rxfirebase2.RxFirebaseChildEvent

internal object PlayItemEventMapper : (RxFirebaseChildEvent<*>) -> RxFirebaseChildEvent<MDNightClubPlayItem> {
    override fun invoke(it: RxFirebaseChildEvent<*>): RxFirebaseChildEvent<MDNightClubPlayItem> {
        // This cast throws if the event value is not a DataSnapshot.
        val value = it.value as DataSnapshot
        value.getValue(MDNightClubPlayItem::class.java)
        return RxFirebaseChildEvent(
            it.key,
            value.getValue(MDNightClubPlayItem::class.java)!!,
            it.eventType
        )
    }
}
