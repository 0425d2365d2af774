/*
 * Draws the coin drawable inset by 8 pixels on each side, and keeps an arc path cut by a
 * horizontal chord whose height follows value. onSizeChanged sets center, radius and bounds and
 * rebuilds the path. setValue clamps the value, rebuilds the path and redraws. The color and width
 * setters update their paints and redraw.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.zaldenex.boom.R
import kotlin.math.pow
import kotlin.math.sqrt

class MMFillView(context: Context) : View(context) {

    private var strokePaint = Paint()
    private var fillPaint = Paint()



    private var bounds = RectF()
    private var center = PointF()

    private var arcPath = Path()

    val MIN_VALUE: Int = 0
    val MAX_VALUE: Int = 0

    private var value: Int = 0

    var strokeWidth: Float = 0f
        set(value) {
            field = value
            strokePaint.strokeWidth = value
            invalidate()
        }

    private var radius: Int = 0

    var fillColor: Int = 0
        set(value) {
            field = value
            fillPaint.color = value
            invalidate()
        }

    var strokeColor: Int = 0
        set(value) {
            field = value
            strokePaint.color = value
            invalidate()
        }

    fun getValue(): Int = value

    fun clampValue(value: Int) {
        this.value = Math.min(MAX_VALUE, Math.max(MIN_VALUE, value))
    }

    fun updateArcPath() {
        // value acts as a percent of the diameter in integer math: radius 50 and value 25 give
        // 50*2*25/100-1 = 24, so y = center.y+26, x is about center.x-42.7 and from is about 31.3
        // degrees.
        val y = center.y + radius - (radius * 2 * value / 100 - 1)
        val x = center.x - sqrt(radius.toDouble().pow(2.0) - (y.toDouble() - center.y.toDouble()).pow(2.0)).toFloat()
        val from = Math.toDegrees(Math.atan((center.y - y).toDouble() / (x - center.x).toDouble())).toFloat()
        val degree = 180f
        arcPath.rewind()
        // Start is 180-from and sweep is 2*from-180 (148.7 and -117.4 in that example); close
        // joins the arc ends with a chord.
        arcPath.addArc(bounds, degree - from, 2 * from - degree)
        arcPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bm = BitmapFactory.decodeResource(context.resources, R.drawable.coin)
        var offset = 8f * 2

        val newBM = Bitmap.createBitmap(( bm.width + offset).toInt() , (bm.height+ offset).toInt(), Bitmap.Config.ARGB_8888);
        val scaleWidth = (bm.width + offset) / bm.width;
        val scaleHeight = (bm.height + offset) / bm.height;
        val matrix = Matrix();
        matrix.setScale(scaleWidth, scaleHeight);

        canvas.drawBitmap(bm, offset/2, offset/2, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.x = width / 2f
        center.y = height / 2f
        // Inset by the stroke width so a stroke drawn on the bounds stays inside the view.
        radius = (Math.min(width, height) / 2 - strokeWidth.toInt())
        bounds.set(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius)
        updateArcPath()
    }

    fun setValue(value: Int) {
        clampValue(value)
        updateArcPath()
        invalidate()
    }


}
