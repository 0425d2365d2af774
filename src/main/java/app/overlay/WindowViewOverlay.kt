/*
 * Installs a listening list in place of WindowManagerGlobal's view list, so that listeners hear
 * when views are added to or removed from it. create builds the overlay, copies the existing views
 * into its OverlayViewList, and hands that list to WindowManagerViews.swapViews, which writes it
 * back into the field. After that, the window manager's own add and removeAt calls pass through
 * the overridden methods, which notify every registered WindowViewListener.
 */
package app.overlay

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList
import ui.window.WindowViewListener

class WindowViewOverlay private constructor() {

    // Reports every view added to or removed from the window manager to the listeners
    private inner class OverlayViewList : ArrayList<View>() {
        fun addView(element: View): Boolean {
            // Listeners are told before the view is actually stored, with true marking an
            // addition.
            listeners.forEach { it.onWindowViewChanged(element, true) }
            return super.add(element)
        }

        override fun add(element: View): Boolean {
            return addView(element)
        }

        fun removeView(element: View): Boolean {
            return super.remove(element)
        }

        override fun remove(element: View): Boolean {
            return removeView(element)
        }

        override fun removeAt(index: Int): View {
            // Removals are reported after the view has left the list, with false as the flag.
            return super.removeAt(index).also {
                listeners.forEach { listener ->
                    listener.onWindowViewChanged(it, false)
                }
            }
        }

        fun getViewCount(): Int {
            return super.size
        }

        override val size: Int
            get() = getViewCount()

        fun indexOfView(view: View): Int {
            return super.indexOf(view)
        }

        override fun indexOf(element: View): Int {
            return indexOfView(element)
        }

        fun lastIndexOfView(view: View): Int {
            return super.lastIndexOf(view);
        }

        override fun lastIndexOf(element: View): Int {
            return lastIndexOfView(element)
        }

        fun containsView(view: View): Boolean {
            return super.contains(view)
        }

        override fun contains(element: View): Boolean {
            return containsView(element)
        }
    }

    companion object {
        fun create(): WindowViewOverlay {
            val overlay = WindowViewOverlay()
            // The lambda's return value becomes the new mViews; listeners is still empty at this
            // point, so the copied views produce no callbacks.
            WindowManagerViews.swapViews { mViews ->
                overlay.views.also { it.addAll(mViews) }
            }
            return overlay
        }
    }

    private val views = OverlayViewList()
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop iterates
     * over it.
     */
    val listeners = CopyOnWriteArrayList<WindowViewListener>()
}
