/*
 * Converts between dp and pixels using the system resources' density, read on every call. The
 * aliases and the Int extensions all lead to dpToPx.
 */
package util

import android.content.res.Resources
import android.graphics.Point
import android.view.Display

/** Converts between dp and pixels with the screen density. */
object DimenUtil {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5, which gives 28 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    fun dp(dp: Float) = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int) = dpToPx(dp.toFloat())

    fun dp2px(dp: Float) = dpToPx(dp)
    fun toPx(dp: Float) = dpToPx(dp)
    fun toPx(dp: Int) = dpToPx(dp.toFloat())
    fun toPixels(dp: Int) = dpToPx(dp.toFloat())

    @JvmStatic
    fun pxToDp(px: Int): Int = (px / density + 0.5f).toInt()

    @JvmStatic
    fun toDp(px: Int) = pxToDp(px)

    /** Width of [display] in pixels. */
    fun getWidth(display: Display): Int {
        val size = Point()
        display.getSize(size)
        return size.x
    }
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = DimenUtil.dpToPx(this)

fun Int.dpToPx(): Int = DimenUtil.dpToPx(this)

/**
 * Unlike the Int forms, this keeps the fraction: 10.3f at density 2 gives 20.6f.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
