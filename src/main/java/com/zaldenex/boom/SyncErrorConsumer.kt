/*
 * Error handler for the find-room stream; it logs the throwable with empty text.
 */
package com.zaldenex.boom

import logging.Logger2

object SyncErrorConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.logError(throwable = it, text = "")
    }
}
