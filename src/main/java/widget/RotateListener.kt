/*
 * Only declares the callbacks; implementers receive the stopped item's index and name together.
 */
package widget

/**
 * Hears a turntable spin: when it starts, and the item (index and name) it stops on.
 */
interface RotateListener {
    fun onStart()

    fun onSelect(index: Int, name: String)
}
