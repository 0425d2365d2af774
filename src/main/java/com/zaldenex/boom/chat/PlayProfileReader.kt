/*
 * Reads a play profile from a snapshot, using a profile built on an empty Info when no data
 * exists.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.Info
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile

internal object PlayProfileReader : (DataSnapshot) -> MDNightClubPlayProfile? {
    override operator fun invoke(snapshot: DataSnapshot): MDNightClubPlayProfile? =
        if (!snapshot.exists()) {
            MDNightClubPlayProfile(Info())
        } else {
            snapshot.getValue(MDNightClubPlayProfile::class.java)
        }
}
