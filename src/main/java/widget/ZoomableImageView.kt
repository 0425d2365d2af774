/*
 * Touch events go to two detectors that both edit one Matrix and a scale that must stay in step
 * with it. Pinch composes relative factors around the focus point, scroll pans only while zoomed,
 * and double tap toggles between identity and 2x. Every change goes through applyZoom, which
 * clamps the translation and hands the matrix to the view as its animation matrix.
 */
package widget

import android.content.Context
import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可縮放的圖片：兩指縮放 (1 到 4 倍)、放大後拖曳，點兩下放大兩倍或回到原本大小。
 */
class ZoomableImageView(context: Context) : AppCompatImageView(context) {

    /**
     * Holds the whole transform; scale mirrors its zoom factor, and applyZoom's clamp depends on
     * it.
     */
    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            // Posting newScale / scale keeps the total at newScale: at scale 3 with factor 1.5,
            // newScale clamps to 4 and the matrix grows by 4/3.
            zoom.postScale(newScale / scale, newScale / scale, detector.focusX, detector.focusY)
            scale = newScale
            applyZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x there is nothing to pan, and returning false leaves the gesture unhandled.
            if (scale <= 1f) return false
            // Scroll distances are previous minus current position, so they are negated to follow
            // the finger.
            zoom.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scale > 1f) {
                zoom.reset()
                scale = 1f
            } else {
                // At scale 1 the clamp has forced the translation to 0, so the matrix is identity
                // and posting 2x yields exactly scale 2.
                zoom.postScale(2f, 2f, e.x, e.y)
                scale = 2f
            }
            applyZoom()
            return true
        }
    })

    private fun applyZoom() {
        // 縮放後不讓圖片離開畫面：平移量限制在放大後多出的範圍內
        val values = FloatArray(9)
        zoom.getValues(values)
        // With width 1000 at scale 2, X translation stays within -1000 to 0, the range over which
        // view-sized content scaled 2x still covers the view.
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(width * (1 - scale), 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(height * (1 - scale), 0f)
        zoom.setValues(values)
        // Reassigning the same matrix each time makes the view apply the new values on its next
        // draw.
        animationMatrix = zoom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, so a pinch and a pan can share one gesture stream.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // 放大時自己處理拖曳，不讓 ViewPager 換頁
        parent?.requestDisallowInterceptTouchEvent(scale > 1f || event.pointerCount > 1)
        return true
    }
}
