/*
 * Holds the update info and install state; isDownloaded is true only when the install state is set
 * and its status is DOWNLOADED, and false when no state is set.
 */
package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus

class InstallStatusHolder {

    var updateManager: com.google.android.play.core.appupdate.AppUpdateInfo? = null
    var installState: InstallState? = null

    fun isDownloaded(): Boolean {
        var isDownloaded: Boolean = false

        installState?.let { state ->
            isDownloaded = state.installStatus() == InstallStatus.DOWNLOADED
        }
        return isDownloaded
    }

}
