/*
 * The default returns false, so an implementer that does not override it never consumes the back
 * key.
 */
package backpress

/**
 * A screen part that takes the back key before its host: true when it handled the key, false
 * (the default) to let the host go back.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean = false
}
