/*
 * Shows short messages to the user, either as one reused Toast or through MessageDisplay.
 * showToast keeps a single Toast and swaps its text, so repeated calls replace the message instead
 * of stacking new ones. showMessageDelayed waits on an IO-dispatched coroutine scope that is held
 * for the object's lifetime.
 */
package app.image

import android.widget.Toast
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMApplication
import message.MessageDisplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToastUtils {
    private var currentToast: Toast? = null
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    @JvmStatic
    fun showToast(text: String?) {
        // The first call builds the Toast from the application context, and later calls reuse that
        // instance.
        if (currentToast == null){
            currentToast = Toast.makeText(MMApplication.appContext, text, Toast.LENGTH_SHORT)
        }else{
            currentToast!!.setText(text)
        }

        currentToast!!.show()
    }

    @JvmStatic
    fun showMessageDelayed(msg: String, delayTime: Long = 100){
        scope.launch {
            delay(delayTime)
            MessageDisplay.show(msg)
        }
    }

    @JvmStatic
    fun showConnectionError(){
        showMessage(MMApplication.appContext.getString(R.string.connection_fail))
    }

    @JvmStatic
    fun showMessage(msg: String?){
        MessageDisplay.show(msg)
    }

    fun validateMessage(msg: String){}
}
