/*
 * Detects a cancellation exception by class name anywhere in a throwable's superclass chain, and
 * rethrows any Throwable where a RuntimeException result is expected.
 */
package app.util

inline fun Throwable.isProcessCanceled(): Boolean {
    var clazz: Class<*>? = javaClass
    do {
        // Comparing canonical names needs no compile-time reference to that class.
        if (clazz!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        clazz = clazz.superclass
    } while (clazz != null)
    return false
}

/**
 * The declared return is never produced, so callers can write throw throwUnchecked(e) to satisfy
 * the compiler.
 */
inline fun throwUnchecked(e: Throwable): RuntimeException = throw e
