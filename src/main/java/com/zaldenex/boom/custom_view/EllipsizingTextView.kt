/*
 * Trims text that would need more than maxLines lines, dropping one character at a time from the
 * end of the full text and appending ellipsizeText until the result fits. setText records the full
 * text and clears cutWidth, and onMeasure cuts at most once for each content width. The cutting
 * flag lets onMeasure set the shortened text without overwriting the full text.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that, when its text runs past maxLines, cuts the text and ends it with the ellipsize
 * text (for example a clickable "…更多").
 */
class EllipsizingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private lateinit var fullText: CharSequence
    private var ellipsizeText: CharSequence = "…"
    private var cutting = false
    /**
     * Content width the last cut was made for; -1 forces a new cut on the next measure.
     */
    private var cutWidth = -1

    fun setEllipsizeText(text: CharSequence) {
        ellipsizeText = text
        cutWidth = -1
        requestLayout()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!cutting) {
            fullText = text ?: ""
            cutWidth = -1
        }
        super.setText(text, type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Skips when there is no line limit, no width yet, or a width already handled. A new width
        // starts again from fullText, so a wider view can show more.
        if (cutting || width <= 0 || width == cutWidth || maxLines == Int.MAX_VALUE) return
        cutWidth = width
        var shown: CharSequence = fullText
        var end = fullText.length
        // Example: with maxLines 2 and text that needs 3 lines, characters come off until the
        // prefix plus the ellipsis fits in 2 lines. If nothing fits, the loop stops at end 0 and
        // shows only ellipsizeText.
        while (end > 0 && !fits(shown, width)) {
            end--
            shown = SpannableStringBuilder(fullText.subSequence(0, end)).append(ellipsizeText)
        }
        if (shown === fullText) return
        cutting = true
        text = shown
        cutting = false
        // Measures again because the shorter text can change the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun fits(text: CharSequence, width: Int): Boolean =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build().lineCount <= maxLines
}
