/*
 * Turns the given target server time into a one-shot timer that fires when the server clock
 * reaches that time.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.api.MMAPI
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal object ServerTimeDelayMapper : (Long) -> ObservableSource<Long> {
    override fun invoke(serverTimeOffset: Long): ObservableSource<Long> {
        // The delay is the target minus the current server time, in milliseconds. For example, a
        // target 5000 ahead waits 5000 ms, and a past target fires after 1 ms.
        val wantedTime =
                serverTimeOffset -
                        MMAPI.instance.currentServerTime
        return Observable.timer(if (wantedTime < 0L) 1L else wantedTime, TimeUnit.MILLISECONDS)
    }
}
