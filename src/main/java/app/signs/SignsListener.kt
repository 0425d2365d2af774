/*
 * Callback with one method that receives the loaded signs list.
 */
package app.signs

import app.dating.model.CommonData

/**
 * Receives the sign list on the main thread.
 */
interface SignsListener {
    fun onSignsLoaded(signs: ArrayList<CommonData>)
}
