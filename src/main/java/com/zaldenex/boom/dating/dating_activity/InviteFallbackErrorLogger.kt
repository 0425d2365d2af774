/*
 * Logs failures of the invite message sent with an empty target id.
 */
package com.zaldenex.boom.dating.dating_activity

import logging.Logger2

object InviteFallbackErrorLogger : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
    }
}
