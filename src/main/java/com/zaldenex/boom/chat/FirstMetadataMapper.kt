/*
 * Returns the first child of the room query as metadata, or a new empty MDTalkBoomMetadata when
 * nothing matched, so callers can test isEmpty.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDTalkBoomMetadata

object FirstMetadataMapper {
    fun mapFirstMetadata(dataSnapshot: DataSnapshot): MDTalkBoomMetadata? {
        if (dataSnapshot.exists()) {
            val iterator = dataSnapshot.getChildren().iterator()
            return iterator.next().getValue(MDTalkBoomMetadata::class.java)
        } else {
            return MDTalkBoomMetadata()
        }

    }
}
