/*
 * Discards failures of the gift-status update sent by ClearRoomStatusCallback.
 */
package com.zaldenex.boom.dating.dating_activity

object ClearRoomStatusErrorCallback : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // NOP
    }
}
