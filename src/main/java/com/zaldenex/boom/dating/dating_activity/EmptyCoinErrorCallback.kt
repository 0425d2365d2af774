/*
 * Discards failures of the mission-status update sent after a coin reward.
 */
package com.zaldenex.boom.dating.dating_activity

object EmptyCoinErrorCallback : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // Do nothing
    }
}
