/*
 * RadioButton that shifts its left compound drawable right when its gravity is exactly centred, so
 * the icon and text sit together in the middle.
 */
package com.zaldenex.boom.dating.util

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RadioButton

class MMCustomRadioButton(context: Context, attrs: AttributeSet) : RadioButton(context, attrs) {

    companion object {
        val TAG: String = MMCustomRadioButton::class.java.simpleName
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val drawables = this.compoundDrawables
        val drawableLeft = drawables[0]
        val textViewWidth = this.width

        // Centre the left drawable together with the text when the button is centred
        var spacePaddingLeft = 0
        if (this.gravity == Gravity.CENTER or Gravity.CENTER && drawableLeft != null) {
            val textSize = this.paint.measureText(this.text.toString())
            val iconWidth = drawableLeft.intrinsicWidth
            // Half the width left over after the icon and text, e.g. width 300, icon 40, text 100
            // gives an offset of 80.
            spacePaddingLeft = (textViewWidth - iconWidth - textSize).toInt() / 2
        }
        // Without centring the offset stays 0, so the icon keeps its intrinsic size at the left
        // edge.
        drawableLeft?.setBounds(spacePaddingLeft, 0, drawableLeft.intrinsicWidth + spacePaddingLeft, drawableLeft.intrinsicHeight)
    }
}
