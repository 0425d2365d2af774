/*
 * Encodes the text as a square QR matrix with ZXing and turns it into a bitmap; when a logo is
 * given, a scaled logo is drawn over the centre of a copy of that bitmap.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 產生 size x size 的 QR code 圖; 有 logo 時畫在正中央 (容錯等級 H, 中間被蓋住仍可掃描)
 */
fun createQrCode(content: String, size: Int, foreground: Int, background: Int, logo: Bitmap?): Bitmap {
    val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
    // The matrix is read row by row: index i is column i % size of row i / size, so with size 300
    // index 301 is column 1 of row 1.
    val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) foreground else background }
    val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    if (logo != null) {
        // The logo takes a fifth of the side. For size 300 it is 60 px, drawn at (300 - 60) / 2 =
        // 120 on both axes.
        val logoSize = size / 5
        val scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true)
        // A bitmap made from a pixel array is immutable, so the Canvas draws on a mutable copy.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(scaled, ((size - logoSize) / 2).toFloat(), ((size - logoSize) / 2).toFloat(), null)
        return result
    }
    return bitmap
}
