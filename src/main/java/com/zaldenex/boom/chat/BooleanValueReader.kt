/*
 * Reads a database snapshot's value as a Boolean, or null when it holds no data.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

internal object BooleanValueReader : (DataSnapshot) -> Boolean? {
    override operator fun invoke(snapshot: DataSnapshot): Boolean? =
        snapshot.getValue(Boolean::class.java)
}
