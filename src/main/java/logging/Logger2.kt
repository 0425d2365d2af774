package logging

import android.util.Log

/**
 * The app's log: every line goes to android.util.Log, unless the filter installed with [install]
 * refuses its level and tag. [tag] names the tag of the next line only.
 */
object Logger2 {
    private const val DEFAULT_TAG = "Logger2"
    @Volatile private var filter: OneTimeErrorFilter? = null
    private val nextTag = ThreadLocal<String?>()

    fun install(filter: OneTimeErrorFilter) { this.filter = filter }

    fun tag(tag: String?) = nextTag.set(tag)
    fun logTag(tag: String?) = nextTag.set(tag)

    internal fun println(level: Int, defaultTag: String, text: Any?, throwable: Throwable? = null, always: Boolean = false) {
        val tag = nextTag.get() ?: defaultTag
        nextTag.remove()
        if (!always && filter?.isLoggable(level, tag) == false) return
        var message = text.toString()
        if (throwable != null) message += "\n" + Log.getStackTraceString(throwable)
        Log.println(level, tag, message)
    }

    private fun v1(text: Any?) = println(Log.VERBOSE, DEFAULT_TAG, text)
    private fun d1(text: Any?) = println(Log.DEBUG, DEFAULT_TAG, text)
    private fun i1(text: Any?) = println(Log.INFO, DEFAULT_TAG, text)
    private fun w1(text: Any?, throwable: Throwable? = null) = println(Log.WARN, DEFAULT_TAG, text, throwable)
    private fun e1(text: Any?, throwable: Throwable? = null) = println(Log.ERROR, DEFAULT_TAG, text, throwable)

    fun v(text: Any?) = v1(text)
    @JvmStatic fun logVerbose(text: Any?) = v1(text)

    fun d(text: Any?) = d1(text)
    @JvmStatic fun debug(text: Any?) = d1(text)
    @JvmStatic fun log(text: Any?) = d1(text)
    @JvmStatic fun log(throwable: Throwable?, text: String?) = e1(text, throwable)
    @JvmStatic fun log(text: String?, value: Any?) = d1("$text $value")
    @JvmStatic fun logDebug(text: Any?) = d1(text)
    @JvmStatic fun logValue(text: Any?) = d1(text)
    fun logWithValue(text: String?, value: Any?) = d1("$text$value")
    fun loggerD(text: Any?) = d1(text)
    fun debugObject(text: Any?) = d1(text)
    fun debugValue(text: Any?) = d1(text)
    fun dump(text: Any?) = d1(text)
    fun printObject(text: Any?) = d1(text)
    fun logObject(text: Any?) = d1(text)
    fun logList(text: Any?) = d1(text)
    fun logMessage(text: Any?) = d1(text)
    fun logClick(position: Any?) = d1("click $position")
    fun logPosition(position: Any?) = d1("position $position")
    fun logGroup(group: Any?) = d1(group)
    fun logRoom(room: Any?) = d1(room)
    fun logMetadata(metadata: Any?) = d1(metadata)
    fun logLocation(location: Any?) = d1(location)
    fun logMenuItem(item: Any?) = d1(item)
    fun logSpData(spData: Any?) = d1(spData)
    fun logSubscriptionPrice(price: Any?) = d1("subscription price $price")
    fun logUrl(url: Any?) = d1(url)
    fun setUser(user: Any?) = d1("user $user")
    fun record(text: Any?) = d1(text)
    fun begin(text: Any?) = d1("begin $text")
    fun logEvenRelease(text: Any?) = println(Log.DEBUG, DEFAULT_TAG, text, always = true)

    fun i(text: Any?) = i1(text)
    @JvmStatic fun info(text: Any?) = i1(text)
    @JvmStatic fun logInfo(text: Any?) = i1(text)
    fun logLifecycle(text: Any?) = i1(text)

    fun w(text: Any?) = w1(text)
    @JvmStatic fun warn(text: Any?) = w1(text)
    fun warn(throwable: Throwable?, text: String?) = w1(text, throwable)
    @JvmStatic fun logWarning(text: Any?) = w1(text)

    fun e(text: Any?) = e1(text)
    fun e(throwable: Throwable?, text: String?) = e1(text, throwable)
    @JvmStatic fun error(throwable: Throwable?, text: String?) = e1(text, throwable)
    @JvmStatic fun error(text: String?, throwable: Throwable?) = e1(text, throwable)
    fun logError(text: Any?) = e1(text)
    @JvmStatic fun logError(throwable: Throwable?, text: String?) = e1(text, throwable)
    fun logException(throwable: Throwable?, text: String?) = e1(text, throwable)
    @JvmStatic fun logFailure(text: String?, throwable: Throwable?) = e1(text, throwable)
    fun logFormat(text: String?, detail: String?) = e1("$text: $detail")
    fun logApiError(apiError: Any?) = e1(apiError)
    fun report(text: Any?) = e1(text)
}

fun logE(text: Any?) = Logger2.e(text)
