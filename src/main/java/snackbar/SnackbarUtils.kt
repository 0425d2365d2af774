/*
 * Builds short Material Snackbars with a coloured background and an icon at the start of the
 * message, through one shared builder instance. The caller still has to call show().
 */
package snackbar

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * 帶圖示與底色的提示列
 */
class SnackbarUtils {

    /** message: 字串資源 */
    fun make(iconRes: Int, colorRes: Int, view: View, message: Int): Snackbar {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
        // The icon goes on the Snackbar's own message TextView; if that id is not found, the
        // snackbar simply has no icon.
        snackbar.view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        return snackbar
    }

    companion object {
        @JvmStatic
        val builder = SnackbarUtils()
    }
}
