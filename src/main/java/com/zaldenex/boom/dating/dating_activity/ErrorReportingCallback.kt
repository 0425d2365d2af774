/*
 * Hands the error to ApiResultObserver.handleError; a null throwable throws at `!!`.
 */
package com.zaldenex.boom.dating.dating_activity

import app.network.ApiResultObserver

object ErrorReportingCallback : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        ApiResultObserver.handleError(p1!!)
    }
}
