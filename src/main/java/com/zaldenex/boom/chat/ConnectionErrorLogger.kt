/*
 * Logs errors from the connection-state subscription, with an empty message.
 */
package com.zaldenex.boom.chat

import logging.Logger2

object ConnectionErrorLogger {
    fun logError(e: Throwable): Unit {

        Logger2.logError(e, "")
    }
}
