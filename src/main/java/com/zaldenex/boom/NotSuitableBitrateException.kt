/*
 * Exception whose message reports a video bitrate and its limit.
 */
package com.zaldenex.boom

class NotSuitableBitrateException : Exception() {
    var bitrate: Float? = null
    var limit: Float = 0f

    override val message: String
        get() = "video bitrate = $bitrate, limit is $limit"
}
