/*
 * Prize wheel drawn in onDraw as count equal pie sectors, each with an optional bitmap and a
 * label, all rotated by angle. setItems fills count and the lists, then redraws. setOnItemSelected
 * animates angle over three seconds with deceleration and reports the index when the spin ends.
 * isRotating blocks a second spin until the first one ends.
 */
package com.zaldenex.boom.dating.util.turntable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import widget.RotateListener

/**
 * Prize wheel: setItems splits it into equal sectors, each with its name and picture, and
 * setOnItemSelected spins it until the given sector stops under the pointer at the top.
 */
class TurntableCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var count = 0
    private var names: List<Any> = emptyList()
    private var pictures: List<Any> = emptyList()
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(Color.parseColor("#C62828"), Color.parseColor("#2E7D32"))

    /** True while a spin runs; taps on the spin button are ignored then. */
    var isRotating = false
        private set

    /**
     * count is taken as given and is not checked against the list sizes. Missing names draw as
     * empty text, and entries that are not Bitmaps draw no picture.
     */
    fun setItems(number: Int, turnTableNames: ArrayList<Any>, turnTableBitmaps: ArrayList<Any>) {
        count = number
        names = turnTableNames
        pictures = turnTableBitmaps
        invalidate()
    }

    /**
     * Spins five full turns and stops with sector index (0-based) under the pointer; the listener
     * hears the start and then the sector and its name.
     */
    fun setOnItemSelected(index: Int, listener: RotateListener) {
        // With no sectors, or with a spin still running, the call does nothing and the listener
        // hears nothing.
        if (count <= 0 || isRotating) return
        // Example with 6 sectors and index 2: sweep is 60, the sector's middle is at 150, so
        // target is 1800 + 210 = 2010. After that rotation the middle sits at 360, which is the
        // top.
        val sweep = 360f / count
        // Sector i spans [i * sweep, (i + 1) * sweep) clockwise from the top; its middle ends at 0.
        val target = 360f * 5 + (360f - (index * sweep + sweep / 2)) % 360f
        // Starting from the angle reduced below 360 keeps the value small. With an index in range,
        // target is above 1800, so the wheel always turns clockwise by more than four full turns.
        val start = angle % 360f
        isRotating = true
        listener.onStart()
        ValueAnimator.ofFloat(start, target).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isRotating = false
                    // The name is read when the spin ends, so a setItems call during a spin
                    // changes the name that is reported.
                    listener.onSelect(index, names.getOrNull(index)?.toString() ?: "")
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val size = minOf(width, height).toFloat()
        val oval = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / count
        canvas.save()
        // A positive angle turns the canvas clockwise, matching the clockwise sector order that
        // setOnItemSelected assumes.
        canvas.rotate(angle, oval.centerX(), oval.centerY())
        for (i in 0 until count) {
            paint.color = colors[i % colors.size]
            // Canvas angles start at 3 o'clock; sector 0 starts at the top.
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, paint)
            val middle = Math.toRadians((-90f + i * sweep + sweep / 2).toDouble())
            // Each picture is centered a third of the wheel's size from the middle, on its
            // sector's bisector. It is drawn size/6 square, with the label's baseline size/8 below
            // that center.
            val x = oval.centerX() + (size / 3 * Math.cos(middle)).toFloat()
            val y = oval.centerY() + (size / 3 * Math.sin(middle)).toFloat()
            val picture = pictures.getOrNull(i) as? Bitmap
            if (picture != null) {
                val half = size / 12
                canvas.drawBitmap(picture, null, RectF(x - half, y - half, x + half, y + half), null)
            }
            paint.color = Color.WHITE
            paint.textSize = size / 20
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(names.getOrNull(i)?.toString() ?: "", x, y + size / 8, paint)
        }
        canvas.restore()
    }
}
