/*
 * Behaves the same as SnapshotStringMapper: it returns the String value, or an empty string for a
 * node with no data, and other types throw on the cast.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

internal object SnapshotStringOrEmptyMapper : (DataSnapshot) -> String {
    override fun invoke(snapshot: DataSnapshot): String =
        if (snapshot.exists()) {
            snapshot.getValue() as String
        } else {
            ""
        }
}
