/*
 * Logs errors from the room message listener, with an empty message.
 */
package com.zaldenex.boom.chat

import logging.Logger2

object MessageErrorLogger {
    fun logError(e: Throwable): Unit {
        Logger2.logError(e, "")
    }
}
