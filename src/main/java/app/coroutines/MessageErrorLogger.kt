/*
 * Reports a throwable's message, or an empty string if it is null.
 */
package app.coroutines

import logging.Logger2

internal object MessageErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.report(it.message ?: "")
    }
}
