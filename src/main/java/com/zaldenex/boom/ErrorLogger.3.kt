package com.zaldenex.boom

/**
 * Error handler for category loads: it prints the stack trace and does nothing else, so a failed
 * load leaves the list hidden.
 */
object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
