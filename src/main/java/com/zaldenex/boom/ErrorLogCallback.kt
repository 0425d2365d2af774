/*
 * Logs any throwable through Logger2; serves as an Rx error consumer.
 */
package com.zaldenex.boom

import logging.Logger2

object ErrorLogCallback : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.log(throwable, "")
    }

}
