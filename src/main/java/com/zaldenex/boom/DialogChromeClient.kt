/*
 * Hosts popup windows and JavaScript alerts for the prize dialog's WebView: each window the page
 * opens gets a fresh WebView whose PopupViewClient takes over its first navigation, and alerts
 * become native dialogs that answer the page's JsResult.
 */
package com.zaldenex.boom

import android.os.Message
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog

internal class DialogChromeClient(
    private val webView: WebView,
    private val dialog: MMUserPrizeDialog
) : WebChromeClient() {
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(webView.context)
        newWebView.webViewClient = PopupViewClient(dialog, webView)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AlertDialog.Builder(webView.context)
            .setTitle("提示")
            .setMessage(message)
            .setPositiveButton("確定") { dialog, which ->
                result.confirm()
                dialog.dismiss()
            }
            .setOnCancelListener { result.cancel() }
            .show()
        return true
    }
}
