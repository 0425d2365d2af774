/*
 * Reads the .info/connected snapshot as a Boolean for listenToConnection.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot

object ConnectedMapper {
    fun mapConnected(dataSnapshot: DataSnapshot): Boolean? {
        return dataSnapshot.getValue(Boolean::class.java)
    }
}
