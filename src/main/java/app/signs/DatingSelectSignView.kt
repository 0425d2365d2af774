/*
 * A screen that is handed the signs list to display.
 */
package app.signs

import app.dating.model.CommonData

interface DatingSelectSignView {
    fun showSigns(signs: ArrayList<CommonData>)
}
