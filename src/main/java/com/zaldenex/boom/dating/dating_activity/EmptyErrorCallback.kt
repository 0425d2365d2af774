/*
 * Accepts any throwable, including null, and does nothing with it.
 */
package com.zaldenex.boom.dating.dating_activity

object EmptyErrorCallback : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // Do nothing
    }
}
