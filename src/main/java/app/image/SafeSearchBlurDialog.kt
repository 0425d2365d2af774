/*
 * Counts how often the user turns off the safe-search blur and, on certain counts, offers to
 * disable blurring entirely. The counter and the enable flag live in the shared MMFavor settings
 * object. showDialog is the only place the flag is set to false.
 */
package app.image

import android.content.Context
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.module.ins.FullScreenDialog
import logging.Logger2

object SafeSearchBlurDialog {

    @JvmStatic
    fun checkSafeSearchBlur(context: Context) {
        MMFavor.getInstance().setting.apply {
            removeSafeSearchBlurCount = removeSafeSearchBlurCount + 1
        }
        Logger2.log("addOnceShowSafeSearchCount: ${MMFavor.getInstance().setting.removeSafeSearchBlurCount}")

        // 次數為3的冪次時跳出
        val power = Math.log(MMFavor.getInstance().setting.removeSafeSearchBlurCount.toDouble()) / Math.log(3.0)
        // Example: a count of 1 gives 0, so the dialog shows; 9 gives 2.0 and shows; 4 gives about
        // 1.26 and does not.
        if (power >= 0 && power % 1.0 == 0.0) {
            // Once blurring is disabled, the dialog no longer appears.
            if (MMFavor.getInstance().setting.enableSafeSearchBlur) {
                showDialog(context)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the two buttons; the neutral
     * one leaves settings unchanged.
     */
    fun showDialog(context: Context) {
        FullScreenDialog.Builder(context)
                .setMessage3("系統偵測到您已經多次關閉遮蔽，若您關閉敏感圖片設定，即代表您已年滿18歲，並願意瀏覽敏感內容。")
                .setTitle3("是否不再遮蔽照片？")
                .setPositiveText("關閉遮蔽")
                .setPositiveListener { dialog, _ ->
                    MMFavor.getInstance().setting.enableSafeSearchBlur = false
                    // The flag is written before dismissing, so the choice holds even if dismissal
                    // ends the dialog's lifecycle.
                    dialog.dismiss()
                }
                .setNeutralText("繼續遮蔽")
                .setNeutralListener { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
    }
}
