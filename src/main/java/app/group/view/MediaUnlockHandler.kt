/*
 * Handles a single-media unlock response by filling the returned media into the view, then
 * notifying its listener.
 */
package app.group.view

import com.zaldenex.boom.custom_view.MMMediaUnlockView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDMedia

class MediaUnlockHandler(val view: MMMediaUnlockView) : (APIObjectResultKT<*>) -> Unit {
    override fun invoke(httpResult: APIObjectResultKT<*>) {
        onUnlockResult(httpResult)
    }

    fun onUnlockResult(httpResult: APIObjectResultKT<*>) {
        // If mMedia is null, the safe call skips the cast entirely.
        view.mMedia?.fill(httpResult.data as MDMedia)
        view.onMediaUnlockListener?.invoke()
    }
}
