package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

// Only presses are turned into a click; every other touch event is ignored.
class NonClickableToolbar(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev?.action == MotionEvent.ACTION_DOWN || ev?.action == MotionEvent.ACTION_POINTER_DOWN) {
            performClick()
        } else {
            false
        }
    }
}
