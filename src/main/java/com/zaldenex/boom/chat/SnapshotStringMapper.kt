/*
 * Returns the snapshot's value as a String, or an empty string when no data exists; a value of
 * another type throws on the cast.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

internal object SnapshotStringMapper : (DataSnapshot) -> String {
    override fun invoke(snapshot: DataSnapshot): String =
        if (snapshot.exists()) {
            snapshot.getValue() as String
        } else {
            ""
        }
}
