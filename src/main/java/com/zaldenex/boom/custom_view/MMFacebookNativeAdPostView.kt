/*
 * Post-list view that shows a native ad's advertiser, body and call to action in a vertical column
 * of three child views. It starts GONE and becomes visible only after setNativeAd receives a
 * loaded ad. type is kept as given and is not read here.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd

/**
 * An Audience Network native ad in a post list: advertiser, text and call to action. Hidden until
 * a loaded ad is set; the type (101 post footer, 102 recommend) tells where it shows.
 */
class MMFacebookNativeAdPostView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, val type: Int = 0
) : LinearLayout(context, attrs) {

    constructor(context: Context, type: Int) : this(context, null, type)

    private val titleText = TextView(context)
    private val bodyText = TextView(context)
    private val actionButton = Button(context)

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(bodyText)
        addView(actionButton)
        visibility = GONE
    }

    fun setNativeAd(ad: NativeAd?) {
        // A null ad or one not yet loaded hides the view and leaves the earlier texts in place.
        if (ad == null || !ad.isAdLoaded) {
            visibility = GONE
            return
        }
        titleText.text = ad.advertiserName
        bodyText.text = ad.adBodyText
        actionButton.text = ad.adCallToAction
        // Only the action button is passed as clickable, and no media view is given.
        ad.registerViewForInteraction(this, null as MediaView?, listOf<View>(actionButton))
        visibility = VISIBLE
    }
}
