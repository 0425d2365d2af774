/*
 * Shows a connection-error toast, whichever throwable was passed in.
 */
package com.zaldenex.boom.chat

import app.image.ToastUtils

object ErrorSwallower : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        ToastUtils.showConnectionError()
    }
}
