package com.zaldenex.boom

import logging.Logger2

/**
 * Used as the error callback for subscriptions; logs any error with an empty message, prints the
 * stack trace and swallows it, so a failed category load leaves the list hidden.
 */
object ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        Logger2.logError(p1, "")
        p1?.printStackTrace()
    }
}
