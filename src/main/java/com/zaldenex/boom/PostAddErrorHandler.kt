/*
 * Error callback that logs the given Throwable through Logger2 with an empty message.
 */
package com.zaldenex.boom

import logging.Logger2

object PostAddErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.logError(throwable, "")
    }
}
