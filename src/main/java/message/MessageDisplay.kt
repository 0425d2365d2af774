package message

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zaldenex.boom.MMApplication

/** Shows a short message to the user as a Toast; callable from any thread (shown on the main thread). */
object MessageDisplay {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(msg: String?) {
        val show = { Toast.makeText(MMApplication.appContext, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show() else mainHandler.post(show)
    }
}
