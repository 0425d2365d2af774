/*
 * An image button for starting a new post that slides in and out with YoYo animations. It is shown
 * only when the assigned group grants post permission or forceShow is set. Assigning boomGroup
 * drives show or hide. Each animation stores its handle in a field, and the end callback clears
 * it, which unblocks the next request.
 */
package com.zaldenex.boom.custom_view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.zaldenex.boom.MMPostAddActivity
import com.zaldenex.boom.R
import com.zaldenex.boom.model.MDGroup

class FloatActionBoom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.fab_48_boom)
        // Outside the layout editor the button starts hidden and appears only through show; a tap
        // opens MMPostAddActivity with a null argument.
        if (!isInEditMode) {
            visibility = GONE
            setOnClickListener { view: View? -> onBoomClicked(context, view) }
        }
    }

    var boomGroup: MDGroup? = null
        set(boomGroup) {
            field = boomGroup
            // Changing forceShow alone has no visible effect, because this check reruns only on
            // assignment here or on a direct show call.
            if (!canPost() && !forceShow) {
                hide()
            } else {
                show()
            }
        }
    var mShowAnimation: YoYo.YoYoString? = null
    var mHideAnimation: YoYo.YoYoString? = null

    // Shows the button even without post permission
    var forceShow = false

    var boomMember = false
    var mAnimationTime = 250L

    fun show() {
        if (!canPost() && !forceShow) return
        if (visibility == VISIBLE) return
        // A request arriving mid-animation is dropped, not queued: a hide during the 250 ms
        // slide-in is lost, and the button stays visible.
        if (mHideAnimation != null || mShowAnimation != null) return // wait the animation end
        // The view becomes VISIBLE before sliding in, while hide sets GONE only in onHideEnded
        // after sliding out.
        visibility = VISIBLE
        val self = this
        mShowAnimation =
            YoYo.with(Techniques.SlideInUp).duration(mAnimationTime).onEnd { animator: Animator? ->
                onShowEnded(self, animator)
            }.playOn(this)
    }

    fun hide() {
        if (visibility == GONE) return
        if (mHideAnimation != null || mShowAnimation != null) return // wait the animation end
        val self = this
        mHideAnimation =
            YoYo.with(Techniques.SlideOutDown).duration(mAnimationTime).onEnd { animator: Animator? ->
                onHideEnded(self, animator)
            }.playOn(this)
    }

    /**
     * A null group counts as having no permission.
     */
    fun canPost(): Boolean {
        val group = boomGroup ?: return false
        return group.postPermission
    }

    companion object {
        private fun onBoomClicked(context: Context, view: View?) {
            MMPostAddActivity.start(context, null)
        }

        private fun onShowEnded(boom: FloatActionBoom, animator: Animator?) {
            // Clearing the handle lets a later hide or show proceed.
            boom.mShowAnimation = null
        }

        private fun onHideEnded(boom: FloatActionBoom, animator: Animator?) {
            boom.visibility = GONE
            boom.mHideAnimation = null
        }
    }
}
