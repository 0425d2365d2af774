/*
 * An ImageSpan that centres its drawable on the vertical middle of the text instead of resting it
 * on the baseline.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 與文字垂直置中的圖片
 */
class CenteredImageSpan(drawable: Drawable?) : ImageSpan(drawable!!) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable
        val fm = paint.fontMetricsInt
        // The text's middle is baseline y plus (descent + ascent) / 2, where ascent is negative.
        // With y 100, ascent -40 and descent 10 the middle is 85, so a 30 px image starts at 70.
        val transY = y + (fm.descent + fm.ascent) / 2 - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
