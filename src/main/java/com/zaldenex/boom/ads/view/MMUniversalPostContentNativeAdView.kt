/*
 * Builds a native ad container whose inner layout and media slot are picked from two XML
 * attributes. The constructor turns each attribute's enum index into a bit value (index n becomes
 * 1 shl n) and then calls inflateLayout. inflateLayout first inflates one of seven layouts into
 * this view. It then, for two media values, adds an image or video media view inside that layout's
 * media frame.
 */
package com.zaldenex.boom.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bc3ts.baoliao.R
import com.bytedance.sdk.openadsdk.adapter.MediaView

class MMUniversalPostContentNativeAdView : FrameLayout
{
    // Both are bit flags: 1 shl the enum index read from the view's attributes
    var mediaType : Int = 1
    var layoutType : Int = 1

    companion object {
    }


    // Delegates with a zero default style, so views inflated from XML take the attribute-reading
    // path below.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With null attrs nothing is read or inflated, and both types keep their default of 1.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.MMUniversalPostContentNativeAdView, 0, 0)
            try {
                // Example: enum index 2 gives 1 shl 2 = 4, which later selects the ImageView media
                // branch; index 0 gives 1.
                mediaType = (1 shl array.getInt(0, 0))
                layoutType = (1 shl array.getInt(1, 0))
            }
            finally {
                array.recycle()
            }

            inflateLayout()
        }
    }

    // Any layoutType other than the seven listed values inflates nothing.
    fun inflateLayout() {
        when (layoutType) {
            1 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post_content, this)
            }

            2 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post, this)
            }

            4 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post_long, this)
            }

            8 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post_search, this)
            }

            16 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post_recommend, this)
            }

            32 -> {
                View.inflate(context, R.layout.view_ad_universal_native_comment, this)
            }

            64 -> {
                View.inflate(context, R.layout.view_ad_universal_native_post_pager, this)
            }
        }

        // Media types 4 and 8 need the inflated layout to contain
        // ratioRelativeLayout_mediaViewFrame, or the !! throws. Other values add no media view.
        // Both branches give the view the id native_ad_media, so later lookups find either kind by
        // that id.
        when (mediaType) {
            4 -> {
                val mediaView = ImageView(context)
                mediaView.scaleType = ImageView.ScaleType.FIT_CENTER
                mediaView.id = R.id.native_ad_media
                findViewById<ViewGroup>(R.id.ratioRelativeLayout_mediaViewFrame)!!.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            8 -> {
                val mediaView = MediaView(context)
                mediaView.id = R.id.native_ad_media
                findViewById<ViewGroup>(R.id.ratioRelativeLayout_mediaViewFrame)!!.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
