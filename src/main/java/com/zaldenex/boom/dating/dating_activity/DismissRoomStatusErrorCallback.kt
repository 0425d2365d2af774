/*
 * Discards failures of the gift-status update sent when the alert is dismissed.
 */
package com.zaldenex.boom.dating.dating_activity

object DismissRoomStatusErrorCallback : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // NOP
    }
}
