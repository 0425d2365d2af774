/*
 * Detects the keyboard by watching layout passes of the activity's content root. create installs a
 * global layout listener that compares the window's visible frame with the full root height, and
 * it reports only changes of state. The returned LayoutListenerRemover is given the activity and
 * that layout listener.
 */
package app.ui2

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import keyboard.KeyboardWatcherListener

/**
 * 監聽鍵盤開關: 內容可見的高度比整個畫面少了 15% 以上就當作鍵盤開著
 */
class KeyboardWatcherFactory {

    /**
     * The first child of android.R.id.content, which is the layout the activity set.
     */
    fun getRootView(activity: Activity): View =
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

    companion object {
        private const val KEYBOARD_MIN_RATIO = 0.15

        @JvmStatic
        val instance = KeyboardWatcherFactory()

        @JvmStatic
        fun create(activity: Activity, listener: KeyboardWatcherListener): KeyboardWatcher {
            val rootView = instance.getRootView(activity)
            val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                // Starts false, so a first layout with the keyboard closed reports nothing.
                private var wasOpen = false

                override fun onGlobalLayout() {
                    val visible = Rect()
                    rootView.getWindowVisibleDisplayFrame(visible)
                    // rootView.rootView is the window's top view, so this is the full height of
                    // the window.
                    val screenHeight = rootView.rootView.height
                    // Example: a 2000 px root with 1600 px visible leaves a 400 px gap, more than
                    // 300, so the keyboard is open. With 1800 px visible the gap is 200, so it is
                    // closed.
                    val isOpen = screenHeight - visible.height() > screenHeight * KEYBOARD_MIN_RATIO
                    if (isOpen != wasOpen) {
                        wasOpen = isOpen
                        listener.onVisibilityChanged(isOpen)
                    }
                }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            return LayoutListenerRemover(activity, layoutListener)
        }
    }
}
