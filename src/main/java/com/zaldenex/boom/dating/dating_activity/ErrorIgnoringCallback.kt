/*
 * On error, only hides the shared loading progress and drops the throwable.
 */
package com.zaldenex.boom.dating.dating_activity

import app.network.LoadingHelper

object ErrorIgnoringCallback : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        LoadingHelper.dismissProgress()
    }
}
