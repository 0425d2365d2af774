/*
 * Passes the error, possibly null, to Logger2.logError with an empty message.
 */
package com.zaldenex.boom.dating.dating_activity

import logging.Logger2

object ErrorToastCallback : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
    }
}
