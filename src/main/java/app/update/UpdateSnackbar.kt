/*
 * Drives an in-app update through the Play Core AppUpdateManager. A caller gets an instance from
 * Builder.make, chains the setters (each returns this through apply) and then calls show. show
 * registers for install states in FLEXIBLE mode, asks for the update info, and either starts the
 * update flow or, if an update has already been downloaded, offers installation. Each install
 * state is written to the shared InstallStatusHolder before the listener sees it, and a DOWNLOADED
 * state leads to the install Snackbar. Failures reach the listener as ERROR_UPDATE_INFO or
 * ERROR_UPDATE_FLOW.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * 向 Play 商店查詢新版本並開始應用程式內更新；FLEXIBLE 模式下載完成後以 Snackbar 提示安裝
 */
class UpdateSnackbar private constructor(private val activity: AppCompatActivity, private val requestCode: Int) {

    interface InstallStateListener {
        fun onStateUpdate(state: InstallStatusHolder)

        fun onError(code: Int, e: Throwable?)
    }

    object Builder {
        @JvmStatic
        fun make(activity: AppCompatActivity, requestCode: Int): UpdateSnackbar? = UpdateSnackbar(activity, requestCode)
    }

    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private val status = InstallStatusHolder()
    /**
     * False means no Snackbar is ever shown. The caller then learns of DOWNLOADED only through the
     * listener.
     */
    private var useDefaultSnackbar = false
    private var mode = UpdateMode.FLEXIBLE
    /**
     * Cancelable gives LENGTH_LONG; otherwise the Snackbar stays up with LENGTH_INDEFINITE until
     * it is acted on.
     */
    private var cancelable = true
    private var message = "更新已下載完成"
    private var action = "重新啟動"
    private var listener: InstallStateListener? = null

    private val installStateListener = InstallStateUpdatedListener { state ->
        status.installState = state
        listener?.onStateUpdate(status)
        if (state.installStatus() == InstallStatus.DOWNLOADED) showInstallSnackbar()
    }

    fun setDefault(useDefault: Boolean) = apply { useDefaultSnackbar = useDefault }

    fun setMode(mode: UpdateMode) = apply { this.mode = mode }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setMessage(message: String) = apply { this.message = message }

    fun setAction(action: String) = apply { this.action = action }

    fun setListener(listener: InstallStateListener) = apply { this.listener = listener }

    fun show() {
        if (mode == UpdateMode.FLEXIBLE) appUpdateManager.registerListener(installStateListener)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                status.updateManager = info
                // IMMEDIATE 模式下，先前開始但未完成的更新也接著進行
                val inProgress = mode == UpdateMode.IMMEDIATE &&
                        info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                // UPDATE_AVAILABLE starts a flow in either mode. An in-progress update is resumed
                // only in IMMEDIATE mode.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || inProgress) {
                    startUpdate(info)
                } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    showInstallSnackbar()
                }
            }
            .addOnFailureListener { e -> listener?.onError(ERROR_UPDATE_INFO, e) }
    }

    private fun startUpdate(info: AppUpdateInfo) {
        // UpdateMode maps one to one onto Play Core's AppUpdateType.
        val type = if (mode == UpdateMode.IMMEDIATE) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        // Any exception from starting the flow is reported as ERROR_UPDATE_FLOW instead of being
        // thrown to the caller.
        try {
            appUpdateManager.startUpdateFlowForResult(info, type, activity, requestCode)
        } catch (e: Exception) {
            listener?.onError(ERROR_UPDATE_FLOW, e)
        }
    }

    private fun showInstallSnackbar() {
        if (!useDefaultSnackbar) return
        val duration = if (cancelable) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        // Anchored on the content view. Its action calls completeUpdate, which installs the
        // downloaded update.
        Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, message, duration)
            .setAction(action) { appUpdateManager.completeUpdate() }
            .show()
    }

    companion object {
        const val ERROR_UPDATE_INFO = 100
        const val ERROR_UPDATE_FLOW = 101
    }
}
