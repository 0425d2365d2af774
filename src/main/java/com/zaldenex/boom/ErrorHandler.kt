/*
 * Passes each Throwable it receives to Logger2.error with an empty message.
 */
package com.zaldenex.boom

import logging.Logger2

object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.error(p1, "")
    }
}
