package logging

/**
 * Decides which log lines Logger2 (and Logger) pass on to android.util.Log; install one with
 * Logger2.install.
 */
abstract class OneTimeErrorFilter {
    abstract fun isLoggable(level: Int, tag: String?): Boolean
}
