/*
 * Accepts a group status and discards it; GroupApplyDialog gets it so its reported status is
 * ignored.
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.MDEGroupStatus

internal object NoOpStatusConsumer : (MDEGroupStatus) -> Unit {
    override fun invoke(p1: MDEGroupStatus) {
        this.acceptStatus(p1)
    }

    fun acceptStatus(arg: MDEGroupStatus) {
        //Ignore
    }
}
