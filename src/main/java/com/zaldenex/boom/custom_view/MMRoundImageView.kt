/*
 * RoundedImageView switched to oval mode at construction, so every image it shows is clipped to an
 * oval.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/**
 * A round image (the chat avatars): the image is drawn clipped to an oval.
 */
class MMRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedImageView(context, attrs, defStyle) {

    init {
        setOval(true)
    }
}
