/*
 * Main-thread helpers: a lazily created Handler on the main looper, and checks that compare the
 * current thread with that looper's thread.
 */
package app.bootstrap

import android.os.Handler
import android.os.Looper

val mainHandler by lazy { Handler(Looper.getMainLooper()) }

inline fun ensureMainThread() {
    check(isMainThread()) { "Should be called from the main thread, not ${Thread.currentThread()}" }
}

fun isMainThread(): Boolean {
    return Looper.getMainLooper().thread === Thread.currentThread()
}
