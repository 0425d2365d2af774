/*
 * Radio button that keeps the platform radio button style but draws no check mark, so the text and
 * background fill the whole button.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button without the round check mark: its text is the whole button.
 */
class MMEmptyRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    init {
        buttonDrawable = null
    }
}
