/*
 * Floating button that opens AnniversaryDialog on tap and slides in and out with YoYo animations.
 * show() does nothing until forceShow is true. show and hide each keep their running animation in
 * a field and clear it when it ends. While either field is set, both calls return at once, so a
 * call made during an animation is dropped, not queued.
 */
package com.zaldenex.boom.custom_view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.zaldenex.boom.AnniversaryDialog
import com.zaldenex.boom.R

/**
 * Floating button of the anniversary activity on the home feed: it opens the anniversary sign-in
 * dialog. Hidden until shown; forceShow lets show() bring it in.
 */
class FloatActionAnniversaryMission @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.fab_48_boom)
        // In the layout editor the button stays visible and gets no click listener.
        if (!isInEditMode) {
            visibility = GONE
            setOnClickListener { AnniversaryDialog(context).show() }
        }
    }

    var mShowAnimation: YoYo.YoYoString? = null
    var mHideAnimation: YoYo.YoYoString? = null

    var forceShow = false

    var mAnimationTime = 250L

    fun show() {
        if (!forceShow) return
        if (visibility == VISIBLE) return
        if (mHideAnimation != null || mShowAnimation != null) return // wait the animation end
        // Made visible before the slide starts so the slide-in can be seen; hide sets GONE only
        // when its slide ends.
        visibility = VISIBLE
        mShowAnimation = YoYo.with(Techniques.SlideInUp).duration(mAnimationTime)
            .onEnd { _: Animator? -> mShowAnimation = null }.playOn(this)
    }

    fun hide() {
        if (visibility == GONE) return
        if (mHideAnimation != null || mShowAnimation != null) return // wait the animation end
        mHideAnimation = YoYo.with(Techniques.SlideOutDown).duration(mAnimationTime)
            .onEnd { _: Animator? ->
                visibility = GONE
                mHideAnimation = null
            }.playOn(this)
    }
}
