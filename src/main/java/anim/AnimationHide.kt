/*
 * Subclasses AlphaAnimation and attaches its own listener in init, so no caller code is needed for
 * the visibility switch.
 */
package anim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Fades [view] in (show) or out over [duration] ms; the view is made visible as a fade-in starts
 * and gone when a fade-out ends.
 */
class AnimationHide(private val view: View, private val show: Boolean, duration: Long) :
    AlphaAnimation(if (show) 0f else 1f, if (show) 1f else 0f) {

    init {
        this.duration = duration
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (show) view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // Without this the view would draw at full alpha again, since the animation's
                // transformation is dropped when it ends.
                if (!show) view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
