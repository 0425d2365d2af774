/*
 * An image button, visible by default, that can only slide itself out. hide plays an 800 ms
 * SlideOutDown and sets GONE when it ends. Within this class mShowAnimation is never assigned, so
 * only a hide already in progress blocks another call.
 */
package com.zaldenex.boom.custom_view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.zaldenex.boom.R

class FloatActionDating @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.fab_48_dating)
    }

    var mShowAnimation: YoYo.YoYoString? = null
    var mHideAnimation: YoYo.YoYoString? = null
    var mAnimationTime = 800L

    fun hide() {
        // A hidden button stays hidden, and repeated calls do nothing.
        if (visibility == GONE) return
        if (mHideAnimation != null || mShowAnimation != null) return // wait the animation end;
        val self = this
        mHideAnimation =
            YoYo.with(Techniques.SlideOutDown).duration(mAnimationTime).onEnd { animator: Animator? ->
                onHideEnded(self, animator)
            }.playOn(this)
    }

    companion object {
        private fun onHideEnded(dating: FloatActionDating, animator: Animator?) {
            // Clearing mHideAnimation after GONE lets hide run again once something else makes the
            // view visible.
            dating.visibility = GONE
            dating.mHideAnimation = null
        }
    }
}
