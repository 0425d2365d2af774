/*
 * Drops one image down the screen along a random S-shaped curve for 4.5 seconds, as a tappable
 * overlay inside a given parent. create builds the tilted image and wraps it in this view.
 * attachToParent adds this full-size layer to the parent, and onAttachedToWindow then moves the
 * image in, reads its size, builds the path animator and starts it. Tapping the image calls
 * onTargetClickListener and dismisses the layer; reaching the end of the path calls
 * onAnimationEndListener and removes it.
 */
package com.zaldenex.boom.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

class RewardAdDropAnimationView(context: Context, private val contentView: ImageView, private val parent: ViewGroup): FrameLayout(context) {
    companion object {
        fun create(view: ViewGroup, imageResId: Int): RewardAdDropAnimationView {
            val adView = ImageView(view.context)
            // The tilt is 0 or ±180 divided by a value from 16 to 26: for example 1 and 50 give
            // 180 / 26 ≈ 6.9 degrees, and -1 and 0 give -11.25.
            adView.rotation = (-1..1).random() * 180 / (16 + (0..50).random() * 0.2f)

            adView.setImageResource(imageResId)
            return RewardAdDropAnimationView(view.context, adView, view)
        }
        private fun RewardAdDropAnimationView.onTargetClick(view: View) {
            // The listener runs before dismiss removes the layer.
            this.onTargetClickListener?.invoke()
            dismiss()
        }
    }

    /**
     * Set in onAttachedToWindow; calling dismiss before the first attach throws because the
     * property is still unset.
     */
    private lateinit var animator: Animator
    /**
     * Filled from the drawable in onAttachedToWindow, before getAnimator reads them.
     */
    var drawableWidth = 0
    var drawableHeight = 0
    /**
     * Usable window size in pixels, set once in init; on R and later the system bar insets are
     * subtracted.
     */
    var windowWidth = 0
    var windowHeight = 0
    var onTargetClickListener: (() -> Unit)? = null
    var onAnimationEndListener: (() -> Unit)? = null

    fun dismiss() {
        // Listeners are cleared first, so a dismissed drop never reports onAnimationEndListener.
        animator.removeAllListeners()
        animator.pause()
        parent.removeView(this)
    }


    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowWidth = windowMetrics.bounds.width() - insets.left - insets.right
            windowHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
        }
        else {
            val windowDright = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(windowDright)
            windowWidth = windowDright.widthPixels
            windowHeight = windowDright.heightPixels
        }

        // Clicks go to the image, not to the full-screen layer.
        contentView.setOnClickListener { v -> onTargetClick(v) }
    }

    /**
     * Start x and end x are each picked at random from a range that lets a third of the image hang
     * off either edge, and y runs from one image height above the top down to the window's bottom.
     * For example, a 1080x1920 window and a 300x300 image give an x range of -100..880, control
     * points at y 405 and 1215, and a midpoint at y 810. The two control points are shifted
     * sideways by the same random amount, up to 350 px, in opposite directions, which forms the
     * S-curve.
     */
    fun getAnimator(): Animator {
        val path = Path().apply {
            val beginX: Int = -drawableWidth / 3
            val endX = windowWidth - drawableWidth + drawableWidth / 3
            val rangeX = beginX..endX
            val beginY: Float = -drawableHeight.toFloat()
            val endHY = windowHeight.toFloat()
            val beginPointX = rangeX.random().toFloat()
            val endPointX = rangeX.random().toFloat()
            val sign = (-350..350).random().toFloat()
            val point1X = beginPointX + (endPointX -  beginPointX) * 0.25f + sign
            val point1Y = (beginY + endHY) * 0.25f
            val point2X = beginPointX + (endPointX - beginPointX) * 0.75f - sign
            val point2Y = (beginY + endHY) * 0.75f

            moveTo(beginPointX,  beginY)
            quadTo(point1X, point1Y , (beginPointX + endPointX) / 2 , (beginY + endHY) / 2)
            quadTo(point2X, point2Y, endPointX, endHY)
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Animates X and Y together along the path; the target is set later, in
            // onAttachedToWindow.
            ObjectAnimator.ofFloat(null, View.X, View.Y, path)
        } else {
            // On older APIs each frame maps the fraction to a distance along the path and places
            // the image at that point.
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    var point = FloatArray(2)
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val percent = animation.animatedFraction
                        val measure = PathMeasure(path, false)
                        measure.getPosTan(percent * measure.length, point, null)
                        contentView.x = point[0]
                        contentView.y = point[1]
                    }
                })
            }
        }.apply {
            // 4500 ms, with the fraction advancing at a constant rate.
            duration = 4500
            interpolator = LinearInterpolator()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (contentView.parent as ViewGroup?)?.removeView(contentView)
        addView(contentView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Needs a drawable on the image, and both sizes must be read before getAnimator builds the
        // path.
        drawableHeight = contentView.drawable.intrinsicHeight
        drawableWidth = contentView.drawable.intrinsicWidth

        animator = getAnimator()

        animator.setTarget(contentView)
        animator.start()

        // Added after start, which works because the animation only ends 4500 ms later.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndListener?.invoke()
                parent.removeView(this@RewardAdDropAnimationView)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

    }

    fun attachToParent() {
        // After the first attach the image's parent is this layer, and it stays so even after the
        // layer is removed, so later calls add nothing.
        if (contentView.parent == null) {
            parent.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
