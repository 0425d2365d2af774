/*
 * Logs any Throwable passed to it as an error, with an empty message.
 */
package com.zaldenex.boom

import logging.Logger2

object PostAddAdapterErrorLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        Logger2.logError(exception, "")
    }
}
