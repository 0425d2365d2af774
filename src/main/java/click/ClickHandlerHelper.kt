/*
 * Clicks do nothing until bind is called. Each bind replaces the previous action, and onClick
 * passes the clicked view on.
 */
package click

import android.view.View

/**
 * A click listener whose action is given later with bind; a view that gets it as its
 * OnClickListener runs the bound action.
 */
class ClickHandlerHelper : View.OnClickListener {

    private var action: ((View?) -> Unit)? = null

    fun bind(action: (View?) -> Unit) {
        this.action = action
    }

    override fun onClick(v: View?) {
        action?.invoke(v)
    }
}
