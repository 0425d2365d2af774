/*
 * Declares what every FrameLayout-based media view must offer. Subclasses bind a list of MDMedia
 * with an owner id and an optional MDPost, show or hide a count and an indicator, and take one
 * click listener.
 */
package com.zaldenex.boom.custom_view.mediaview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost

abstract class MMBaseMediaView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    abstract fun bindMedias(medias: ArrayList<MDMedia>, mediaOwnerId: String, post: MDPost?)
    abstract fun setMediaCountVisible(isVisible: Boolean)
    abstract fun setOnItemClickListener(onClickListener: View.OnClickListener)
    abstract fun setMediaIndicatorVisible(isVisible: Boolean)
}
