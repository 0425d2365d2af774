/*
 * Stacks its children at the top-left corner, sizes itself to the largest child, and paints a
 * blurred silhouette of the children beneath them as a shadow. dispatchDraw renders each child
 * into an alpha-only bitmap enlarged by overSize on each side. It draws that bitmap through a
 * paint carrying the shadow colour and a blur mask, and only then lets normal child drawing run on
 * top. Colour and blur radius come from attributes when attributes are given.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.bc3ts.baoliao.R

/**
 * 有陰影設計的ViewGroup
 */
class ShadowViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private val shadowPaint: Paint
    private var shadowColor = Color.parseColor("#80000000")
    private var shadowRadius = 15f
    val overSize: Int //畫布各方向上比原頁面多出的量

    override fun dispatchDraw(canvas: Canvas) {
        val drawRect = Rect(0, 0, width, height)
        drawRect.inset(-overSize, -overSize) //扩大绘制范围的矩陣
        // ALPHA_8 keeps only coverage, so drawing this bitmap paints it in shadowPaint's colour
        // instead of the children's own colours.
        val shadowedBmp = Bitmap.createBitmap(
            drawRect.width(),
            drawRect.height(), Bitmap.Config.ALPHA_8
        )
        val newCanvas = Canvas(shadowedBmp)
        for (i in 0 until childCount) {
            val subView = getChildAt(i)
            val subOldRect = Rect(0, 0, width, height)
    subOldRect.inset(-overSize, -overSize)
            val subOldBmp =
                Bitmap.createBitmap(subOldRect.width(), subOldRect.height(), Bitmap.Config.ALPHA_8)
            val subOldCanvas = Canvas(subOldBmp)
            // The translation lines each child up with the enlarged area, whose origin lies
            // overSize pixels above and to the left of this view.
            subOldCanvas.translate(overSize.toFloat(), overSize.toFloat())
    subView.draw(subOldCanvas)
            newCanvas.drawBitmap(subOldBmp, 0f, 0f, null)
        }
        // Drawing at the inset corner, for example -100,-100, cancels the earlier translation so
        // the silhouette sits exactly under the children.
        canvas.drawBitmap(
            shadowedBmp, drawRect.left.toFloat(),
            drawRect.top.toFloat(), shadowPaint
        )
        shadowedBmp.recycle()
        // Children are drawn after the shadow so they appear on top of it.
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val subView =
                getChildAt(i) //所有subViews都layout在左上角，互相重疊
    subView.layout(
                0, 0,
                0 + subView.measuredWidth, 0 + subView.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        var resultWidth = 0
        var resultHeight = 0
        for (i in 0 until childCount) {
            val subView = getChildAt(i)
            measureChild(subView, widthMeasureSpec, heightMeasureSpec)
            resultWidth = Math.max(resultWidth, subView.measuredWidth)
            resultHeight = Math.max(resultHeight, subView.measuredHeight)
        }
        setMeasuredDimension(resultWidth, resultHeight)
    }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.ShadowViewGroup, defStyleAttr, 0
            )
            shadowColor = array.getColor(
                1,
                Color.parseColor("#10000000")
            )
            // Index 0 supplies the blur radius and index 1 the colour. Without attributes, the
            // field defaults declared above are kept.
            shadowRadius = array.getDimension(0, 10f)
            array.recycle()
        }
        shadowPaint = Paint()
        shadowPaint.color = shadowColor
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
        overSize = 100
    }
}
