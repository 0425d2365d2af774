/*
 * Logs any throwable through Logger2. For RxFirebaseDataException it also logs the exception's
 * message and localized message, plus the wrapped error's message, details and code.
 */
package app.coroutines

import durdinapps.rxfirebase2.exceptions.RxFirebaseDataException
import logging.Logger2

internal object FirebaseErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.debug("AAAAA")

        Logger2.log(it)
        // Only this exception type carries the error object read below.
        if (it is RxFirebaseDataException) {
            Logger2.log((it.message))

            Logger2.debug((it.localizedMessage))
            Logger2.debug((it.error.message))
            Logger2.debug((it.error.details))
            Logger2.log((it.error.code))

            Logger2.log(-3)
        }
    }
}
