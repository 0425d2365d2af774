/*
 * Discards failures of the gift-status update sent when the alert's button is pressed.
 */
package com.zaldenex.boom.dating.dating_activity

object ConfirmRoomStatusErrorCallback : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // NOP
    }
}
