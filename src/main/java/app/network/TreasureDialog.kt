/*
 * Shows one full-screen, non-cancelable progress dialog at a time, with a bar filling to 95 and a
 * shaking treasure image. The dialog and its animation are shared state. show rebuilds the dialog
 * when the owner changes. dismiss cancels the dialog but keeps it for reuse.
 */
package app.network

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bc3ts.baoliao.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.white.progressview.HorizontalProgressView
import logging.Logger2
import java.util.HashMap

object TreasureDialog {
    var dialog: Dialog? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    var shakeAnimation: YoYo.YoYoString? = null
    // 以 Context 字串為鍵的延遲關閉任務
    private val pendingDismissals = HashMap<String, Any>()

    @Synchronized
    fun show(activity: Context?, progressDuration: Long = 3000) {
        if (activity == null) return
        val key = activity.toString()

        if (pendingDismissals.containsKey(key)) {
            Logger2.logDebug("移除 $key dialog delayed~")
            mainHandler.removeCallbacks(pendingDismissals[key] as Runnable)
        }

        // A dialog is reused only for its owner activity. For a context that is not an Activity,
        // ownerActivity stays null, so every call rebuilds the dialog.
        if (dialog == null || activity != dialog!!.ownerActivity) {
            try {
                shakeAnimation?.stop()
                shakeAnimation = null
                dialog?.cancel()
            } catch (e: Exception) {
                Logger2.logError(e, "")
            }

            dialog = Dialog(activity, R.style.MMCustomFullScreenDialog)

            if (activity is Activity) {
                dialog!!.setOwnerActivity(activity)
            }

            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.dialog_treasure_progress)
        }

        try {
            // Skipping an already showing dialog keeps repeated calls from restarting the bar or
            // stacking shake animations. With the default 3000 ms, the bar goes from 0 to 95 in
            // three seconds.
            if (dialog?.isShowing != true) {
                dialog?.show()
                // 進度動畫
                dialog?.findViewById<HorizontalProgressView>(R.id.progressView)?.setProgressInTime(0, 95, progressDuration)
                // 寶箱抖動
                dialog?.findViewById<ImageView>(R.id.imageView_treasure)?.let {
                    // repeat(-1) shakes without end in 500 ms rounds until stop() runs in dismiss
                    // or in the rebuild above.
                    shakeAnimation = YoYo.with(Techniques.Shake)
                        .duration(500)
                        .repeat(-1)
                        .playOn(it)
                }
            }
        } catch (e: Exception) {
            Logger2.logError(e, "")
        }
    }

    @Synchronized
    fun dismiss() {
        if (dialog != null) {
            try {
                dialog!!.cancel()
                shakeAnimation?.stop()
                shakeAnimation = null
            } catch (e: Exception) {
                Logger2.logError(e, "")
            }
        }
    }
}
