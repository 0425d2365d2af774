/*
 * Default methods turn gift or quantity changes into a single charge call, computed from the
 * current gift and quantity.
 */
package callback

import com.zaldenex.boom.model.MDGift

/**
 * What the gift pager asks of its owner: the chosen gift and quantity, and the charge of the
 * choice, which is recomputed when a gift is picked or the quantity changes.
 */
interface OnItemActionListener {
    fun charge(money: Int)

    fun getGift(): MDGift?

    fun getQuantity(): Int

    fun onItemSelected() {
        onCountChanged()
    }

    /** Charges the chosen gift's price times the quantity (0 with no gift chosen). */
    fun onCountChanged() {
        // Example: a gift with money 30 and quantity 3 charges 90. With no gift chosen, the charge
        // is 0.
        charge((getGift()?.money ?: 0) * getQuantity())
    }
}
