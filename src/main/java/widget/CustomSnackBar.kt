/*
 * Wraps a long-duration Material Snackbar created with empty text: make it from a view, set the
 * message and action, then call show.
 */
package widget

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * 交友頁的提示列: 一段訊息加一個動作按鈕
 */
class CustomSnackBar private constructor(private val snackbar: Snackbar) {

    fun setMessage(message: CharSequence) {
        snackbar.setText(message)
    }

    fun setAction(text: CharSequence, listener: (View) -> Unit) {
        snackbar.setAction(text, listener)
    }

    fun show() {
        snackbar.show()
    }

    companion object {
        fun make(view: View) = CustomSnackBar(Snackbar.make(view, "", Snackbar.LENGTH_LONG))
    }
}
