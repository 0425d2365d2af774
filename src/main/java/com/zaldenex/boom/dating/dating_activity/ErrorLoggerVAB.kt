/*
 * Error callback that logs each throwable through Logger2, with empty message.
 */
package com.zaldenex.boom.dating.dating_activity

import logging.Logger2

object ErrorLoggerVAB : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.logError(throwable, "")
    }
}
