/*
 * CardView with corner-overlap padding, compat shadow padding and content padding all turned off,
 * so children start at the card's edges.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * CardView 不加內距：內容直接貼齊圓角，不為圓角或陰影留空間
 */
class MMNoPaddingCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        preventCornerOverlap = false
        useCompatPadding = false
        setContentPadding(0, 0, 0, 0)
    }
}
