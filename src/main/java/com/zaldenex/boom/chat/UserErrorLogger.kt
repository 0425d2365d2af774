/*
 * Logs errors from the user profile subscription, with an empty message.
 */
package com.zaldenex.boom.chat

import logging.Logger2

object UserErrorLogger {
    fun logError(e: Throwable): Unit {
        Logger2.logError(e, "")
    }
}
