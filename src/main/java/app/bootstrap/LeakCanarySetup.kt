/*
 * Resolves once, on first use, a function that installs leak detection for an Application.
 */
package app.bootstrap

import android.app.Application

object LeakCanarySetup {
    val installer: (Application) -> Unit by lazy {
        try {
            val internalLeakCanary = Class.forName("leakcanary.internal.InternalLeakCanary")
            internalLeakCanary.getDeclaredField("INSTANCE")
                    .get(null) as (Application) -> Unit
        } catch (e: Throwable) {
            // Any failure, such as a missing class or a failed cast, falls back to the no-op
            // installer.
            NoOpLeakInstaller
        }
    }
}
