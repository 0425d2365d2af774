package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

/**
 * Tells whether the snapshot exists
 */
object SnapshotExistsCheck : (DataSnapshot) -> Boolean {

    /**
     * True only when the snapshot holds data at its location.
     */
    override fun invoke(dataSnapshot: DataSnapshot): Boolean = dataSnapshot.exists()
}
