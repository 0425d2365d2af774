/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its application
 * flags.
 */
package app.bootstrap

import android.app.Application
import android.content.pm.ApplicationInfo

fun Application.isDebuggableBuild(): Boolean {
    return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
