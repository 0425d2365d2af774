/*
 * Leak installer and detachable that does nothing: invoking it forwards to an empty install, and
 * detach is empty too.
 */
package app.bootstrap

import android.app.Application
import leaks.LeakDetachable

object NoOpLeakInstaller : LeakDetachable, (Application) -> Unit {
    fun install(@Suppress("UNUSED_PARAMETER") application: Application) {
    }

    override fun detach() {
    }

    override fun invoke(application: Application) {
        install(application)
    }
}
