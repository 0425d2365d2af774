package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

/**
 * Reads the string value, or an empty string if the snapshot does not exist
 */
object SnapshotStringReader : (DataSnapshot) -> String {
    override fun invoke(dataSnapshot: DataSnapshot) : String {
        return when {
            // Throws a cast exception if the stored value is not a string; a missing node yields
            // an empty string.
            dataSnapshot.exists() -> dataSnapshot.value as String
            else -> ""
        }
    }

}
