/*
 * A relative layout that inflates the comment-select layout into itself and starts hidden,
 * reporting each hide to an optional listener.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bc3ts.baoliao.R

class MMCommentSelectView (context: Context) : RelativeLayout(context) {

    init {
        this.inflateLayout()
    }

    fun inflateLayout() {
        RelativeLayout.inflate(context, R.layout.view_comment_select, this)
        // Runs during init, before any listener is set, so this first hide reaches no listener.
        hide()
    }

    fun hide(){
        visibility = View.GONE
        visibilityListener?.onVisibilityChanged(View.GONE)
    }

    var visibilityListener: VisibleActionListener? = null
    fun setOnVisibleActionListener(visible: VisibleActionListener) {
        visibilityListener = visible
    }

    interface VisibleActionListener {
        fun onVisibilityChanged(visibility: Int)
    }


}
