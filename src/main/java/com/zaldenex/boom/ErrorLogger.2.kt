package com.zaldenex.boom

import app.log.Logger2

/**
 * Logs any error from a subscription with an empty message and swallows it.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.error(p1, "")
    }
}
