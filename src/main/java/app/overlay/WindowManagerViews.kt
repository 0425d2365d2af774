/*
 * Reaches the hidden WindowManagerGlobal singleton by reflection so that a caller can replace the
 * list stored in its mViews field. The class, the instance and the field are each resolved lazily
 * on first use, and any step that fails to resolve leaves swapViews doing nothing.
 */
package app.overlay

import android.view.View

object WindowManagerViews {

    private val globalClass by lazy(LazyThreadSafetyMode.NONE) {
        try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (e: Throwable) {
            null
        }
    }

    private val globalInstance by lazy(LazyThreadSafetyMode.NONE) {
        // getInstance is static, so it is invoked with a null receiver.
        globalClass?.getMethod("getInstance")?.invoke(null)
    }

    private val viewsField by lazy(LazyThreadSafetyMode.NONE) {
        globalClass?.getDeclaredField("mViews")?.apply { isAccessible = true }
    }

    // Replaces WindowManagerGlobal's view list with the list returned by swap; failures are ignored
    fun swapViews(swap: (ArrayList<View>) -> ArrayList<View>) {
        try {
            // Whatever list swap returns is written back into mViews, so returning a different
            // list replaces the one the window manager uses.
            globalInstance?.let { globalInstance ->
                viewsField?.let { views ->
                    swap(views.get(globalInstance) as ArrayList<View>).let { views.set(globalInstance, it) }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
