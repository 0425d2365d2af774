/*
 * Closes the shared loading indicator when an error reaches this handler.
 */
package com.zaldenex.boom

import app.network.LoadingHelper

object HideProgressHandler : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        LoadingHelper.dismiss()
    }
}
