/*
 * Passes a Completable's error straight on to the shared ERROR_WATCH handler.
 */
package app.coroutines

internal object ErrorWatchCompletable : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ERROR_WATCH.invoke(e)
    }
}
