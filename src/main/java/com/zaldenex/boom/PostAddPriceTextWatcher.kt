/*
 * Enables the given view only while the edited text parses as a whole number of zero or more.
 * Empty text, a non-number or a value beyond Int range throws and is logged, and a negative number
 * falls through without logging. All of these leave the view disabled.
 */
package com.zaldenex.boom

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import logging.Logger2

class PostAddPriceTextWatcher(private val view: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        try {
            val price = editable.toString().toInt()
            // For example, "0" enables the view, while "-5" reaches the disable line below.
            if (price >= 0) {
                view.isEnabled = true
                return
            }
        } catch (exception: NumberFormatException) {
            Logger2.logError(exception, "")
        }
        view.isEnabled = false
    }
}
