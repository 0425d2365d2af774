/*
 * Exception for a video longer than allowed; its message reports the duration and the limit.
 */
package com.zaldenex.boom

class VideoDurationTooLongException(
    private val duration: Long?,
    val maxDuration: Long
) : Exception() {
    override val message: String
        get() = "video duration = $duration, limit is $maxDuration"
}
