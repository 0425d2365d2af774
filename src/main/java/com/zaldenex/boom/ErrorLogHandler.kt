/*
 * Error callback that passes any Throwable to Logger2 with an empty message.
 */
package com.zaldenex.boom

import logging.Logger2

object ErrorLogHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.log(p1, "")
    }
}
