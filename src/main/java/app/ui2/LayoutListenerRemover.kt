/*
 * Removes a global-layout listener from an activity's root view. The activity and listener are
 * held only weakly, so this object does not keep them alive, and removal is skipped if either has
 * been collected. Both references are cleared afterwards, so any later call does nothing.
 */
package app.ui2

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

internal class LayoutListenerRemover(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : KeyboardWatcher {

    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)

    override fun unregister() {
        activityRef.get()?.let { activity ->
            listenerRef.get()?.let { listener ->
                KeyboardWatcherFactory.instance.getRootView(activity).viewTreeObserver.removeOnGlobalLayoutListener(
                    listener
                )
            }
        }
        activityRef.clear()
        listenerRef.clear()
    }

}
