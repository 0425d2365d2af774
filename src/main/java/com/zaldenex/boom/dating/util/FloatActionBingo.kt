/*
 * ImageView fixed to the bingo board icon, with slots for YoYo show and hide animations and a time
 * defaulting to 800.
 */
package com.zaldenex.boom.dating.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.daimajia.androidanimations.library.YoYo
import com.zaldenex.boom.R

class FloatActionBingo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var mShowAnimation: YoYo.YoYoString? = null
    var mHideAnimation: YoYo.YoYoString? = null
    var mAnimationTime: Long = 800

    init {
        // Runs after the ImageView constructor, so this icon replaces any src given in XML.
        setImageResource(R.mipmap.ic_dating_board_bingo)
    }
}
