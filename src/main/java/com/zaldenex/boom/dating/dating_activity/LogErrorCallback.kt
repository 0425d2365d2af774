/*
 * Logs any error, possibly null, through Logger2 with an empty message.
 */
package com.zaldenex.boom.dating.dating_activity

import logging.Logger2

object LogErrorCallback : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
    }
}
