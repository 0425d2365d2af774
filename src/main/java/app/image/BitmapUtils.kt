/*
 * Static bitmap and color helpers. They decode Base64 images, read the EXIF rotation from a
 * content Uri and scale a bitmap to fit a square bound. They also derive a translucent hue from
 * text and paint a solid bitmap. Failures in decoding and EXIF reading are caught and turned into
 * fallback values rather than thrown.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.annotation.ColorInt
import androidx.exifinterface.media.ExifInterface
import java.util.Random
import kotlin.math.min
import logging.Logger2
import com.blankj.utilcode.util.ImageUtils

object BitmapUtils {
    @JvmStatic
    fun decodeBase64Bitmap(encodedImage: String?): Bitmap {
        return try {
            ImageUtils.bytes2Bitmap(Base64.decode(encodedImage, Base64.DEFAULT)) ?: error("base 64為空")
        } catch (e: Exception) {
            val random = Random()
            val color = Color.argb(50, random.nextInt(256), random.nextInt(256), random.nextInt(256))
            createSolidBitmap(1, 1, color)
        }
    }

    /**
     * 取得exif屬性旋轉角度
     *
     * @param context 上下文
     * @param uri     uri
     * @return 旋轉角度
     */
    @JvmStatic
    fun getExifRotation(context: Context, uri: Uri?): Int {
        // Only the 90, 180 and 270 orientation tags map to angles. Any other tag, a null uri (the
        // !! throws and is caught) or a read failure gives 0.
        try {
            val exif = ExifInterface(context.contentResolver.openInputStream(uri!!)!!)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
            }
        } catch (e: Exception) {
            Logger2.logError(e, "")
            Logger2.warn("Unable to get image exif orientation")
        }
        return 0
    }

    @JvmStatic
    fun scaleBitmap(source: Bitmap, newHeight: Int, autoClearSourceBits: Boolean): Bitmap {
        // newHeight bounds both width and height; the smaller factor keeps the result inside a
        // newHeight square. Example: 400x200 with newHeight 100 gives factors 0.25 and 0.5, so the
        // result is 100x50.
        val scaleW = newHeight / source.width.toFloat()
        val scaleH = newHeight / source.height.toFloat()
        val scale = min(scaleW, scaleH)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val scaledBmp = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        // createBitmap can hand back the source itself; the identity check keeps the returned
        // bitmap from being recycled.
        if (autoClearSourceBits && scaledBmp !== source) {
            source.recycle()
        }
        return scaledBmp
    }

    fun colorFromString(title: String): Int {
        var sum: Long = 0
        // Only the first ten chars count. Example: "ab" sums to 195, which becomes a hue of 195.
        for (c in title.take(10)) sum += c.code.toLong()
        return hueToColor(sum)
    }

    fun hueToColor(hue: Long): Int {
        // The Long % Float yields a float hue in degrees. Example: 400 becomes 40. The color has
        // full saturation, value 0.5 and alpha 50.
        val hsv = floatArrayOf(hue % 360f, 1.0f, 0.5f)
        return Color.HSVToColor(50, hsv)
    }

    fun createSolidBitmap(width: Int, height: Int, @ColorInt color: Int): Bitmap {
        // The rectangle covers the whole bitmap, so every pixel takes the given color.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = color
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        return bitmap
    }
}
