/*
 * Frame layout that paints a blurred snapshot of itself as its background. A size change, any
 * layout pass while attached, and each blurRadius write post an update to the UI thread. The
 * update takes the first child as its reference, snapshots the layout, crops the centre to the ad
 * size when that child is an ad view, fits the result into a bitmap half the layout size, and
 * blurs it. Its layout listener is detached during the update so the layout passes it causes do
 * not post further updates.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children

import com.bc3ts.baoliao.R
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics

import logging.Logger2

import com.blankj.utilcode.util.ImageUtils
import util.DimenUtil

class BlurredFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)  {

    private val previewLazy = lazy<View?>(NullPreviewProvider)

    private val preview: View? get() = previewLazy.value

    init {
        preview?.apply {
            addView(this, 250, 100)
        }
    }

    /**
     * Setting the radius posts a new update, so the blur is redrawn at the new strength.
     */
    var blurRadius: Float = 100f
        set(value) {
            field = value
            scheduleBlurUpdate()
        }

    /**
     * The bounds arguments are ignored; any layout pass of this view schedules an update.
     */
    private val layoutChangeListener = OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        scheduleBlurUpdate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scheduleBlurUpdate()
    }

    private fun scheduleBlurUpdate() {
        // A zero delay still defers the update to a later message, after the current layout has
        // set the sizes; each trigger posts its own update, and none are merged.
        postDelayed({ updateBlurBackground(this) }, 0)
    }

    private fun updateBlurBackground(layout: BlurredFrameLayout) {
        layout.removeOnLayoutChangeListener(layoutChangeListener)
        try {

            // A zero-sized layout cannot be snapshotted, so the background falls back to white.
            if (width == 0 || height == 0) {
                Logger2.debug("updateBlurBackground fail")
                setBackgroundResource(R.color.white)
                return
            }

            // Only the first child is checked; with no children the background is left unchanged
            // and only "no need" is logged.
            layout.children.firstOrNull()?.let { v ->

                if (v.width == 0 || v.height == 0) {
                    layout.setBackgroundResource(R.color.white)
                    Logger2.debug("updateBlurBackground fail")
                    return@let
                }

                var base = ImageUtils.view2Bitmap(layout)

                // For an ad child, the ad's size is converted by dpToPx and cut from the centre of
                // the snapshot.
                if (v is AdManagerAdView) {
                    val v = v.adSize
                    v?.also {
                        // Cut the ad-sized area out of the centre of the snapshot
                        val adWidth = DimenUtil.dpToPx(v.width)
                        val adHeight = DimenUtil.dpToPx(v.height)
                        // If dpToPx gives 960x150 and the snapshot is 1080x600, the crop starts at
                        // x = 60, y = 225.
                        val x = (base.width - adWidth) / 2
                        val y = (base.height - adHeight) / 2
                        try {
                            base = ImageUtils.clip(base, x, y, adWidth, adHeight, true)
                        } catch (e: Exception) {
                            Logger2.error(e, "")
                        }
                        base = ImageUtils.scale(base, base.width / 2, base.height / 2, false)
                        Logger2.debug("updateBlurBackground success ad: ${v.width}x${v.height}")
                    }
                }
                // Example: a 1080x600 layout gives a 540x300 target bitmap.
                val width = layout.getWidth() / 2
                val height = layout.getHeight() / 2
                val changedBitmap = ImageUtils.scale(base, width, height, false)
                // These offsets centre base on the scaled copy and are negative when base is the
                // larger one; a 480x75 base on 540x300 gives dx = 30, dy = 112.5.
                val dx = (changedBitmap.getWidth() - base.getWidth()) / 2f
                val dy = (changedBitmap.getHeight() - base.getHeight()) / 2f
                Canvas(changedBitmap).drawBitmap(base, dx, dy, null)

                // base could only be recycled after being drawn, because both scale calls passed
                // false for recycling.
                base.recycle()
                base = changedBitmap
                // The Float radius is truncated to Int, so 100.9 blurs with 100.
                base = ImageUtils.stackBlur(base, layout.blurRadius.toInt(), true)
                Logger2.debug("updateBlurBackground success BlurredFrameLayout ${layout.width}x${layout.height}")

                previewLazy.value?.apply {
                    previewLazy.value?.background = BitmapDrawable(layout.resources, base)
                }
                layout.background = BitmapDrawable(layout.resources, base)

                Logger2.debug("updateBlurBackground success")
                return@let
            } ?: Logger2.debug("updateBlurBackground no need")

        } catch (e: Exception) {
            // Any failure in the update is reported to Crashlytics instead of crashing the draw
            // cycle, and the listener is still re-added below.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        layout.addOnLayoutChangeListener(layoutChangeListener)
    }
}
