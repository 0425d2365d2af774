/*
 * Shows a short-lived gift alert: an icon and an "x<count>" label placed inside a full-size frame
 * that is added to a root container found by walking up from an anchor view. The factory methods
 * build the view and push the icon, colour and count straight into the child views through
 * write-only setters. Calling attachToParent adds the frame to its parent. Attaching to the window
 * then adds the content, plays a clone of a shared animator on it, and removes the frame from its
 * parent when that animation ends.
 */
package com.zaldenex.boom

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.binding.GiftAlertViewBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide

class GiftAlertView(
    context: Context,
    private val contentViewBinding: GiftAlertViewBinding,
    private val parent: ViewGroup
) : FrameLayout(context) {

    companion object {
        // Inflated once, cloned for every alert
        private var cachedAnimator: Animator? = null

        @JvmStatic
        fun obtain(iconResId: Int, colorResId: Int, view: View, count: Int): GiftAlertView {
            // The alert is inflated with the container's context, but the colour is resolved with
            // the anchor view's context.
            val container = findRootContainer(view)
            val binding = GiftAlertViewBinding.inflate(LayoutInflater.from(container.context), container, false)
            val alertView = GiftAlertView(container.context, binding, container)
            alertView.giftIconId = iconResId
            alertView.textColor = ContextCompat.getColor(view.context, colorResId)
            alertView.count = count
            return alertView
        }

        // Walks up to the nearest CoordinatorLayout or content frame, else the last FrameLayout seen
        fun findRootContainer(anchorView: View?): ViewGroup {
            // Example: a button inside a FrameLayout card inside a LinearLayout inside the content
            // frame returns the content frame. With no content frame or CoordinatorLayout on the
            // path, the outermost FrameLayout wins, because fallback is overwritten at each
            // FrameLayout passed.
            var current = anchorView
            var fallback: ViewGroup? = null
            do {
                if (current is CoordinatorLayout) {
                    return current
                }
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) {
                        return current
                    }
                    fallback = current
                }
                current = current?.parent as? View
            } while (current != null)
            // Throws NullPointerException for a null anchor or when no FrameLayout lies on the
            // path.
            return fallback!!
        }

        fun create(view: ViewGroup, iconResId: Int, count: Int): GiftAlertView {
            val binding = GiftAlertViewBinding.inflate(LayoutInflater.from(view.context), view, false)
            val alertView = GiftAlertView(view.context, binding, view)
            // This goes through the GiftIcons lookup, whereas obtain hands its resource id to
            // Glide directly.
            alertView.giftIcon = iconResId
            alertView.count = count
            return alertView
        }
    }

    private var giftIconView: ImageView = contentViewBinding.ivGift
    private var countView: TextView = contentViewBinding.tvGiftCount

    /**
     * These properties store nothing, so reading them gives 0 rather than the value last set.
     */
    private var giftIcon: Int
        set(value) {
            GiftIcons.getGiftIconId(context, value).let { iconId ->
                Glide.with(this).load(iconId).into(giftIconView)
            }
        }
        get() = 0

    private var giftIconId: Int
        set(value) {
            Glide.with(this).load(value).into(giftIconView)
        }
        get() = 0

    private var count: Int
        set(value) {
            // For example, 12 shows as "x12".
            countView.text = String.format("x%d", value)
        }
        get() = 0

    private var textColor: Int
        set(value) {
            countView.setTextColor(value)
        }
        get() = 0

    fun attachToParent() {
        // The content root gains a parent only in onAttachedToWindow, so this adds the frame only
        // before that has happened.
        if (contentViewBinding.root.parent == null) {
            parent.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    fun getAnimator(): Animator {
        // Loaded once, with the first caller's context, and shared by every instance. Cloning
        // gives each alert its own animator, so targets and listeners are not shared between
        // alerts.
        if (cachedAnimator == null) {
            cachedAnimator = AnimatorInflater.loadAnimator(context, R.animator.give_gift_alert)
        }
        return cachedAnimator!!.clone()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            17
        )
        // The content is added only on attach, so it sits inside the full-size frame before the
        // animation targets it.
        addView(contentViewBinding.root, layoutParams)

        val animator = getAnimator()
        animator.setTarget(contentViewBinding.root)
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The alert removes itself only when the animation ends; a cancelled animation
                // leaves it in place.
                parent.removeView(this@GiftAlertView)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
}
