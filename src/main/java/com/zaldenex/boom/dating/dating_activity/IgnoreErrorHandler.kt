/*
 * Error callback that swallows every throwable, so failures leave no trace.
 */
package com.zaldenex.boom.dating.dating_activity

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
