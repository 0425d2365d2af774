/*
 * URLSpan whose click opens its URL through MMBoomWebviewActivity.openUrl with the clicked view's
 * context, instead of the default handling.
 */
package com.zaldenex.boom.kotlinextensions

import android.text.style.URLSpan
import android.view.View
import com.zaldenex.boom.MMBoomWebviewActivity

class DefensiveURLSpan(mUrl: String) : URLSpan(mUrl) {

    private val url: String = mUrl

    override fun onClick(widget: View) {
        MMBoomWebviewActivity.openUrl(widget.context, url)
    }
}
