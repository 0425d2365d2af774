/*
 * Logs each label list it receives through Logger2.log, as a plain success callback.
 */
package com.zaldenex.boom

import logging.Logger2

object PostAddLabelsConsumer : (List<*>) -> Unit {
    override fun invoke(labels: List<*>) {
        Logger2.log(labels)
    }
}
