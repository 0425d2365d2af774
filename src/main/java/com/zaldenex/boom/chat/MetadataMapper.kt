/*
 * Deserializes a room metadata snapshot for getRoomMetadata and logs it; the snapshot is converted
 * twice, once to log and once to return.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDTalkBoomMetadata
import logging.Logger2

object MetadataMapper {
    fun mapMetadata(dataSnapshot: DataSnapshot): MDTalkBoomMetadata? {
        Logger2.logValue(dataSnapshot.getValue(MDTalkBoomMetadata::class.java))
        return dataSnapshot.getValue(MDTalkBoomMetadata::class.java)
    }
}
