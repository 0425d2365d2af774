/*
 * Casts a snapshot's raw value to Long, and throws when it is absent or not a Long.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

internal object LongValueReader : (DataSnapshot) -> Long {
    override fun invoke(snapshot: DataSnapshot) = snapshot.getValue() as Long
}
