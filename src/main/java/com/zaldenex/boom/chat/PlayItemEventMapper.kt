package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import durdinapps.rxfirebase2.RxFirebaseChildEvent as d_2

internal object PlayItemEventMapper : (d_2<*>) -> d_2<MDNightClubPlayItem> {
    override fun invoke(it: d_2<*>): d_2<MDNightClubPlayItem> {
        val value = it.value as DataSnapshot
        // This result is discarded; the value is mapped again below.
        value.getValue(MDNightClubPlayItem::class.java)
        // A snapshot that maps to null throws at the !!.
        return d_2(
            it.key,
            value.getValue(MDNightClubPlayItem::class.java)!!,
            it.eventType
        )
    }
}
