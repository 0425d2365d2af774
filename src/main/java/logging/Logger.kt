package logging

import android.util.Log

/** Log lines under the tag "Logger" (or the one set with [tag]), through Logger2's filter. */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    fun tag(tag: String?) = Logger2.tag(tag)

    private fun print(level: Int, text: Any?, throwable: Throwable? = null) =
        Logger2.println(level, DEFAULT_TAG, text, throwable)

    fun v(text: Any?) = print(Log.VERBOSE, text)

    fun d(text: Any?) = print(Log.DEBUG, text)
    @JvmStatic fun debug(text: Any?) = print(Log.DEBUG, text)
    fun debugObject(text: Any?) = print(Log.DEBUG, text)
    fun dump(text: Any?) = print(Log.DEBUG, text)
    fun json(json: String?) = print(Log.DEBUG, json)
    fun log(text: Any?) = print(Log.DEBUG, text)
    fun log(throwable: Throwable?, text: String?) = print(Log.ERROR, text, throwable)
    fun logDebug(text: Any?) = print(Log.DEBUG, text)
    fun logObject(text: Any?) = print(Log.DEBUG, text)
    fun logState(state: Any?) = print(Log.DEBUG, "state $state")
    fun logTitle(text: Any?) = print(Log.DEBUG, text)
    fun logValue(text: Any?) = print(Log.DEBUG, text)

    fun i(text: Any?) = print(Log.INFO, text)
    @JvmStatic fun info(text: Any?) = print(Log.INFO, text)

    fun w(text: Any?) = print(Log.WARN, text)
    @JvmStatic fun warn(text: Any?) = print(Log.WARN, text)

    fun e(throwable: Throwable?, text: String?) = print(Log.ERROR, text, throwable)
    fun error(text: Any?) = print(Log.ERROR, text)
    @JvmStatic fun error(throwable: Throwable?, text: String?) = print(Log.ERROR, text, throwable)
    @JvmStatic fun logError(throwable: Throwable?, text: String?) = print(Log.ERROR, text, throwable)
}
