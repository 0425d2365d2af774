/*
 * Logs a throwable with an empty message; used as the refresh error handler.
 */
package com.zaldenex.boom

import logging.Logger2

internal object ErrorLogConsumer : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.logError(p1, "")
    }
}
