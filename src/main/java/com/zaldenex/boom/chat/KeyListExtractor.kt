/*
 * Collects the keys of the snapshot's direct children into a new list, in iteration order. A
 * snapshot that does not exist gives an empty list.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

/**
 * Extracts the keys of the snapshot's children
 */
object KeyListExtractor : (DataSnapshot) -> ArrayList<String> {

    override fun invoke(dataSnapshot: DataSnapshot): ArrayList<String> {
        return when {
            dataSnapshot.exists() -> {
                val values = ArrayList<String>()
                for (snapshot in dataSnapshot.children) {
                    values.add(snapshot.key!!)
                }
                values
            }
            else -> ArrayList()
        }
    }
}
