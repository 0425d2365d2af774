package com.zaldenex.boom

import logging.Logger2

/**
 * Used as the error callback for subscriptions; logs with an empty message.
 */
object ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
    }
}
