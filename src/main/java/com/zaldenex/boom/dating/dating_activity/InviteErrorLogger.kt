/*
 * Logs failures of the invite message sent to a user that was found.
 */
package com.zaldenex.boom.dating.dating_activity

import logging.Logger2

object InviteErrorLogger : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
    }
}
