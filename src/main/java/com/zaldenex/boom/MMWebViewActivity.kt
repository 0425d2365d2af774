/*
 * Fills the screen with a WebView that has JavaScript enabled and loads the "URL" intent extra. A
 * plain WebViewClient keeps link navigation inside this view.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

class MMWebViewActivity : AppCompatActivity() {

    companion object

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)

        webView.settings.apply {
            javaScriptEnabled = true
        }

        setContentView(webView)
        webView.webViewClient = WebViewClient()
        try {
            // If the extra is missing, !! throws, the catch ignores it, and the view stays blank.
            webView.loadUrl(intent.getStringExtra("URL")!!)
        } catch (e: Exception) {}
    }
}
