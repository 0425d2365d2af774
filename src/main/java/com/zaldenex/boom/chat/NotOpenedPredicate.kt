/*
 * Predicate that accepts a night club room's metadata only while its isOpened flag is false.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata

object NotOpenedPredicate : (MDNightClubRoomMetadata) -> Boolean {
    override fun invoke(mdPublicRoomMetadata: MDNightClubRoomMetadata): Boolean {
        return !mdPublicRoomMetadata.isOpened
    }
}
