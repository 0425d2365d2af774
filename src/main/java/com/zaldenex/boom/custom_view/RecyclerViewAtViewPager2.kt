/*
 * Claims each gesture for itself at touch-down. On each move it hands horizontal drags back to its
 * parent and keeps vertical ones, unless one of its own children has asked for the gesture not to
 * be intercepted. The override at the bottom sets the disallowIntercept flag whenever such a
 * request arrives, and each new touch-down clears it.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    private var downX = 0f
    private var downY = 0f

    var disallowIntercept = false
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                disallowIntercept = false
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x
                val moveY = ev.y
                val distanceX = moveX - downX
                val distanceY = moveY - downY
                // Direction is judged from the total offset since touch-down. For example, dx 30
                // with dy 10 counts as horizontal, while dx 10 with dy 10 counts as vertical
                // because ties fall to the else branch.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    //横向滑动时，除非子视图要求不拦截，否则交给parent拦截
                    if (!disallowIntercept) parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Children reach this method through their parent reference, so this records their
        // requests before passing them up the view tree.
        this.disallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
