/*
 * Shows an update snackbar as soon as it is built, with itself as the install-state listener. In
 * FLEXIBLE mode the snackbar also gets a fixed message and an install action, and it cannot be
 * dismissed. The activity must forward onActivityResult here, where a cancellation in FLEXIBLE
 * mode saves today's day.
 */
package app.update

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import logging.Logger2
import com.zaldenex.boom.api.MMFavor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InAppUpdater(context: AppCompatActivity, mode: app.update.UpdateMode) : UpdateSnackbar.InstallStateListener {

    private val tag = "MainActivity"
    private val activity = context
    /**
     * This is given to the snackbar builder and checked again in onActivityResult, so the two
     * values must stay the same.
     */
    private val requestCode = 530

    private var updateMode = mode

    private var updateSnackbar: UpdateSnackbar? = if (mode == app.update.UpdateMode.FLEXIBLE) {
        UpdateSnackbar.Builder
                .make(context, requestCode)
                ?.setDefault(true)
                ?.setMode(mode)
                ?.setCancelable(false)
                ?.setMessage("下載完成，請安裝！")
                ?.setAction("安裝")
                ?.setListener(this@InAppUpdater)
    } else {
        UpdateSnackbar.Builder
                .make(context, requestCode)
                ?.setDefault(true)
                ?.setMode(mode)
                ?.setListener(this)
    }

    init {
        updateSnackbar!!.show()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_CANCELED) {
            if (updateMode == app.update.UpdateMode.FLEXIBLE) {
                // The date is an eight-digit year-month-day string in the default locale, so every
                // cancel on the same day stores the same value.
                val s = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

                MMFavor.getInstance().setting.autoUpdateOpenTime = s

            } else if (updateMode == app.update.UpdateMode.IMMEDIATE) {
                Logger2.log("我取消了嗎IMMMMM")
            }

            Logger2.log("Update flow failed! Result code: $resultCode")
        }
    }

    override fun onStateUpdate(state: InstallStatusHolder) {
        val isDownloaded = state.isDownloaded()
    }

    override fun onError(code: Int, e: Throwable?) {
        Logger2.log("code: $code : $e")
    }
}
