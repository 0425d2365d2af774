/*
 * Shows a short-lived gift alert with an icon and a count, centered over a screen container.
 * createGiftAlert finds a container above a given view and inflates the alert layout. It wraps the
 * layout in this full-size FrameLayout and sets the icon through Glide, plus the count text and
 * its color. The caller must then call attachToParent. When the view is attached to the window, it
 * adds the inflated content, runs a copy of a shared animator on it, and removes itself from the
 * container when the animation ends.
 */
package com.zaldenex.boom.dating.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GiftIcons
import com.bumptech.glide.Glide

class MMDatingGiftAlertView(
    context: Context, private val giftContentView: ViewGroup, private val parentContainer: ViewGroup
) : FrameLayout(context) {

    /**
     * Both lookups need the inflated layout to contain these ids, or the not-null assertion throws
     * during construction.
     */
    private var giftIconView: ImageView = giftContentView.findViewById<ImageView>(R.id.ivGift)!!
    private var giftCountView: TextView = giftContentView.findViewById<TextView>(R.id.tvGiftCount)!!

    companion object {
        // Inflated once and shared by all instances; each alert runs its own clone.
        private var baseAnimator: Animator? = null

        // Walks up from the given view to the nearest CoordinatorLayout or the content frame,
        // falling back to the outermost FrameLayout on the way.
        fun findContainerView(v: View?): ViewGroup {
            // Needs a FrameLayout or CoordinatorLayout at or above v. Otherwise result stays null
            // and the final assertion throws.
            var cur: View? = v
            var result: ViewGroup? = null
            do {
                when (cur) {
                    is CoordinatorLayout -> return cur
                    is FrameLayout -> {
                        if (cur.id == android.R.id.content) {
                            return cur
                        }
                        result = cur
                    }
                }
                // The topmost parent is not a View, so the safe cast yields null and ends the
                // loop.
                cur = cur?.parent as? View?
            } while (cur != null)
            return result!!
        }

        fun createGiftAlert(giftIconId: Int, colorResId: Int, v: View, giftCount: Int): MMDatingGiftAlertView {
            val containerView = findContainerView(v)
            // The layout is not attached here, so its own root parameters are resolved against the
            // container. It is added to this view only in onAttachedToWindow.
            val contentView = LayoutInflater.from(containerView.context).inflate(R.layout.custom_view_gift_alert, containerView, false) as ViewGroup
            val giftAlertView = MMDatingGiftAlertView(containerView.context, contentView, containerView)
            giftAlertView.setGiftIconId(giftIconId)
            // The resource id is resolved to a color int here, and setTextColor receives that int.
            giftAlertView.setTextColor(ContextCompat.getColor(v.context, colorResId))
            giftAlertView.setCount(giftCount)
            return giftAlertView
        }
    }

    val animator: Animator
        get() {
            // The first instance's context is used to load the shared animator. Later instances
            // reuse it.
            if (baseAnimator == null) {
                baseAnimator = AnimatorInflater.loadAnimator(context, R.animator.give_gift_alert)
            }
            return baseAnimator!!.clone()
        }

    private fun setCount(count: Int) {
        // For example, a count of 3 becomes "x3".
        giftCountView.text = String.format("x%d", count)
    }

    @Suppress("unused")
    private fun setGiftIcon(gift_id: Int) {
        val giftIcon = GiftIcons.getGiftIconId(context, gift_id)
        Glide.with(this)
            .load(giftIcon)
            .into(giftIconView)
    }

    private fun setGiftIconId(giftIconId: Int) {
        Glide.with(this)
            .load(giftIconId)
            .into(giftIconView)
    }

    private fun setTextColor(colorResource: Int) {
        giftCountView.setTextColor(colorResource)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Gravity.CENTER inside a match-parent frame centers the alert over the whole container.
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(giftContentView, layoutParams)
        val animator = this.animator
        animator.setTarget(giftContentView)
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Only a normal end removes the overlay. A cancel leaves it attached.
                parentContainer.removeView(this@MMDatingGiftAlertView)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    fun attachToParent() {
        // Before the first attach, the content has no parent. Afterwards it belongs to this view,
        // so repeated calls do nothing.
        if (giftContentView.parent == null) {
            parentContainer.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
