/*
 * Draws a small white icon chosen by iconState. State 1 strokes two vertical lines offset by
 * leftZoomValue. State 2 builds a play-shaped outline and a U-shaped arc path, then strokes only
 * the piece of each that PathMeasure.getSegment cuts out, according to direction and the progress
 * fields. The setters store a value and call postInvalidate, so they can be called off the UI
 * thread, and onDraw reads the new value on the next frame. Both states share one Paint, which
 * onDraw changes.
 */
package com.zaldenex.boom.custom_view.mediaview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import util.dpToPx

/**
 * The morphing pause / play animation
 */
class PlayAndPauseView(context: Context) : View(context) {
    private var iconWidth = 1f.dpToPx()
    private var barHeight = 2f.dpToPx()
    // 两条竖线之间的距离
    private var barGap = 2f.dpToPx()
    // 画笔
    private var paint: Paint? = null

    // 用于播放动画的Path
    private var playSegmentPath: Path? = null
    private var morphPath: Path? = null
    private var morphMeasure: PathMeasure? = null
    /**
     * 播放/暂停时图标的左侧竖线缩放比例
     */
    private var leftZoomValue = 0f
    /**
     * 播放或者暂停动画的进度
     */
    private var leftProgress: Float? = 0f

    /**
     * 动画播放的方向
     */
    private var direction: Int = 0
    private var rightZoomValue = 0f
    private var arcSegmentPath: Path? = null
    private var arcMeasure: PathMeasure? = null
    private var arcPath: Path? = null
    private var rightProgress: Float? = 0f

    /**
     * 图标状态
     */
    private var iconState: Int = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = Color.WHITE
        paint!!.strokeWidth = 4f.dpToPx()

        playSegmentPath = Path()
        arcSegmentPath = Path()
        morphPath = Path()
        morphMeasure = PathMeasure()
        arcPath = Path()
        arcMeasure = PathMeasure()
    }

    fun getLeftZoomValue(): Float = leftZoomValue

    fun getRightZoomValue(): Float = rightZoomValue

    fun setLeftZoomValue(leftZoomValue: Float) {
        this.leftZoomValue = leftZoomValue
        this.postInvalidate()
    }

    fun setRightZoomValue(rightZoomValue: Float) {
        this.rightZoomValue = rightZoomValue
        this.postInvalidate()
    }

    /**
     * 1 draws the pause bars, 2 the play outline; 0, the state the view starts in, draws nothing.
     */
    fun setIconState(iconState: Int) {
        this.iconState = iconState
        this.postInvalidate()
    }

    /**
     * The float-coordinate arcTo overload needs API 21. The icon is placed from startX and startY.
     * At density 1 with a width of 100px, startX is (100 - 2 + 2) / 2 = 50; with a height of 40px,
     * startY is (40 - 2) / 2 = 19.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        // 开始绘制点的水平偏移量
        val startX = (width - barGap + iconWidth * 2) / 2
        //开始绘制点的竖直偏移量
        val startY = (height - barHeight) / 2

        // At leftZoomValue 0 both bars span startY to startY + barHeight. At 1 the left bar
        // shrinks to a point at the bottom, and the right bar rises by one barHeight so that it
        // ends at startY.
        if (iconState == 1) {
            // left bar
            canvas.drawLine(startX, startY + barHeight * leftZoomValue,
                    startX, startY + barHeight,
                    paint!!)

            // right bar
            canvas.drawLine(startX + barGap, startY - barHeight * leftZoomValue,
                    startX + barGap, startY + barHeight * (1 - leftZoomValue),
                    paint!!)
        }

        if (iconState == 2) {
            // left bar
            morphPath!!.reset()
            morphPath!!.moveTo(
                    startX,
                    startY + barHeight
            )
            // The path is reset before moveTo, so every draw starts a fresh outline.
            morphPath!!.lineTo(startX, startY + barHeight * (1f - leftZoomValue))
            morphPath!!.lineTo(
                    startX,
                    startY.toFloat()
            )
            // This is a rounded top corner. The next curves make a rounded tip at mid-height and a
            // rounded bottom corner, which together form the play outline.
            morphPath!!.cubicTo(startX, startY.toFloat(),
                    startX + 1f.dpToPx(), startY - 2f.dpToPx(),
                    startX + 4f.dpToPx(), startY - 1f.dpToPx())
            // right bar
            morphPath!!.lineTo(
                    startX + barGap,
                    startY + barHeight / 2 - 1f.dpToPx()
            )
            morphPath!!.cubicTo(startX + barGap, startY + barHeight / 2 - 1f.dpToPx(),
                    startX + barGap + 2f.dpToPx(), startY + barHeight / 2 - 1f.dpToPx() + 2f.dpToPx(),
                    startX + barGap, startY + barHeight / 2 - 1f.dpToPx() + 4f.dpToPx())

            morphPath!!.lineTo(startX + 4f.dpToPx(), startY + barHeight + 1f.dpToPx())
            morphPath!!.cubicTo(startX + 4f.dpToPx(), startY + barHeight + 1f.dpToPx(),
                    startX + 1f.dpToPx(), startY + barHeight + 2f.dpToPx(),
                    startX,
                    startY + barHeight)

            // Ending at the left edge's midpoint retraces the bottom half of the first edge. A
            // segment that starts at barHeight / 2 therefore still draws that half at its end.
            morphPath!!.lineTo(startX, startY + barHeight / 2)

            morphMeasure!!.setPath(morphPath, false)
            // These settings stay on the shared paint after this draw, so later state 1 lines also
            // get round caps.
            paint!!.style = Paint.Style.STROKE
            paint!!.strokeCap = Paint.Cap.ROUND

            playSegmentPath!!.reset()
            val length = morphMeasure!!.length
            // getSegment clamps stop to the path length, and true starts the copy with a moveTo.
            // With the starting values direction 0 and leftProgress 0, the else branch takes start
            // barHeight / 2 and stop length + barHeight, which is clamped to length.
            if (direction == 1) {
                morphMeasure!!.getSegment((barHeight / 2) * leftProgress!!, length * leftProgress!! + barHeight, playSegmentPath, true)
            } else {
                morphMeasure!!.getSegment(barHeight / 2 * (1 - leftProgress!!), length - length * leftProgress!! + barHeight, playSegmentPath, true)
            }
            canvas.drawPath(playSegmentPath!!, paint!!)


            arcPath!!.reset()
            arcPath!!.moveTo(startX + barGap, (startY - barHeight * 0.2).toFloat())
            arcPath!!.lineTo(startX + barGap, startY + barHeight)
            // A positive sweep turns clockwise on screen. Starting at angle 0, the rect's right
            // edge at (startX + barGap, startY + barHeight), the half ellipse dips 8dp lower and
            // ends at startX, joining the two bars in a U.
            arcPath!!.arcTo(startX, startY + barHeight - 8f.dpToPx(),
                    startX + barGap, startY + barHeight + 8f.dpToPx(),
                    0f, 180f, false)
            arcPath!!.lineTo(startX, startY)
            arcMeasure!!.setPath(arcPath, false)

            paint!!.style = Paint.Style.STROKE
            paint!!.strokeJoin = Paint.Join.ROUND

            val arcLength = arcMeasure!!.length
            arcSegmentPath!!.reset()
            if (direction == 1) {
                arcMeasure!!.getSegment(rightProgress!! * arcLength, arcLength * rightProgress!! + barHeight, arcSegmentPath, true)
            } else {
                // Here the segment grows backward from the end. rightProgress 0 gives arcLength
                // for both start and stop, so the segment is empty. rightProgress 1 gives 0 to
                // barHeight.
                arcMeasure!!.getSegment(arcLength - rightProgress!! * arcLength, arcLength - rightProgress!! * arcLength + barHeight * rightProgress!!, arcSegmentPath, true)
            }
            canvas.drawPath(arcSegmentPath!!, paint!!)
        }
    }
}
