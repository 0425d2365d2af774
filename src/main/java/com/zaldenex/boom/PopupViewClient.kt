/*
 * Decides where a link opened as a new window goes. Blocked URLs are dropped, special schemes go
 * through the dialog's handleSpecialScheme, and everything else opens in MMBoomWebviewActivity, so
 * every path returns true and the throwaway popup WebView never loads the content itself.
 */
package com.zaldenex.boom

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import config.AppConfigHolder
import logging.Logger2

internal class PopupViewClient(
    private val dialog: MMUserPrizeDialog,
    private val webView: WebView
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        Logger2.log("onCreateWindow")
        Logger2.logValue(url)
        // A URL is blocked when it contains any entry of this list as a substring, and returning
        // true drops it.
        val blockUrl = AppConfigHolder.getInstance().config.app.appGameBlockUrl
        view.destroy()
        for (x in blockUrl) {
            if (url != null && url.contains(x)) {
                return true
            }
        }
        val uri = Uri.parse(url)
        if (dialog.handleSpecialScheme(uri)) {
            return true
        }

        val parsedUri = Uri.parse(url)
        // A fullscreen request opens in mode 4 with a flag appended, so the same URL coming
        // through again goes to mode 1 instead of looping.
        if (parsedUri.getQueryParameters("bc3ts_app").contains("fullscreen") && !parsedUri.getQueryParameters("bc3ts_android_flag").contains("fullscreen_already")) {
            val builtUri = parsedUri.buildUpon().appendQueryParameter("bc3ts_android_flag", "fullscreen_already").build()
            MMBoomWebviewActivity.openUrlInMode(webView.context!!, builtUri.toString(), 4)
            return true
        }
        MMBoomWebviewActivity.openUrlInMode(webView.context!!, url, 1)
        return true
    }
}
