/*
 * Shows a full-screen prize dialog with a background image, a styled confirm button and HTML
 * content rendered in a WebView. setupWebView wires in a DialogChromeClient for popups and alerts,
 * a WebViewClient that sends link taps through handleUri, and a JavaScript bridge that the page
 * sees as android. handleSpecialScheme is shared with PopupViewClient, so links in the main page
 * and in popup windows are resolved the same way. The confirm button just cancels the dialog.
 */
package com.zaldenex.boom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import com.bc3ts.baoliao.R
import com.google.android.material.button.MaterialButton
import com.zaldenex.boom.model.MDUserPrize
import app.binding.UserPrizeDialogBinding
import logging.Logger2
import app.image.ToastUtils
import app.image.UrlOpener

class MMUserPrizeDialog(context: Context, userPrize: MDUserPrize) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {
    @Keep
    internal inner class MMJavaScriptCallAndroid {
        @JavascriptInterface
        @Keep
        fun openUrl(url: String?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector and adding the BROWSABLE category means only
            // activities that accept browser links can receive this intent.
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
        }

        @JavascriptInterface
        @Keep
        fun copyText(string: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text is used both as the clip label and as its content.
            val clip = ClipData.newPlainText(string, string)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast("已複製到剪貼簿: $string")
        }

        @JavascriptInterface
        fun hello() {
            println("JS调用了Android的hello方法")
            ToastUtils.showMessage("JS调用了Android的hello方法")
        }
    }

    /**
     * Returning true tells WebView the app handled the link and the page must not navigate. Any
     * link that is not taken by handleSpecialScheme returns false and loads in the WebView.
     */
    fun handleUri(uri: Uri): Boolean {
        Logger2.log("handleUri: $uri")
        if (handleSpecialScheme(uri)) {
            return true
        }
        val uriString = uri.toString()
        // intent:// and market:// links are left to the WebView's default handling
        if (uriString.startsWith("intent://")) {
        } else if (uriString.startsWith("market://")) {
        }
        return false
    }

    fun setupWebView(webView: WebView) {
        webView.requestFocus()
        // Passing this dialog lets popup windows reuse its handleSpecialScheme.
        webView.webChromeClient = DialogChromeClient(webView, this@MMUserPrizeDialog)
        webView.settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true // support js
            setLoadWithOverviewMode(true) // 缩放至屏幕的大小
            databaseEnabled = true // 开启数据库缓存
            domStorageEnabled = true // 开启 DOM storage API 功能
            setSupportMultipleWindows(true) // 多窗口 -> onCreateWindow 才会被触发
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                error?.certificate
                val alertDialogBuilder = AlertDialog.Builder(webView.context)
                alertDialogBuilder.setTitle("你的連線不是私人連線")
                alertDialogBuilder.setMessage("攻擊者可能會試圖竊取你的資訊 (例如密碼、郵件或信用卡資料)。")
                // The failing load waits until the user picks one of these two buttons.
                alertDialogBuilder.setPositiveButton("繼續前往") { _, _ -> handler?.proceed() }
                alertDialogBuilder.setNegativeButton("取消") { _, _ -> handler?.cancel() }
                val dialog = alertDialogBuilder.create()
                dialog.show()
            }

            // This older single-string callback and the request-based one below both lead to
            // handleUri, so links behave the same on every API level.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (url != null) {
                    val uri = Uri.parse(url)
                    return handleUri(uri)
                }
                return false
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                val url: String =
                    request?.url?.toString() ?: ""
                Logger2.logUrl(url)
                request?.url?.let {
                    return handleUri(it)
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        webView.addJavascriptInterface(MMJavaScriptCallAndroid(), "android")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = UserPrizeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val textView = findViewById<TextView>(R.id.textView_description)
        val confirmButton: MaterialButton = binding.confirmButton
        val webView: WebView = binding.webView

        // prize is declared below onCreate but is set during construction, so it already has its
        // value here.
        GlideHelper.getRequestManager(binding.backgroundImage).load(prize.backgroundUrl).into(binding.backgroundImage)

        confirmButton.setText(prize.button.content)
        confirmButton.backgroundTintList = ColorStateList.valueOf(prize.button.backgroundColor)
        confirmButton.setTextColor(prize.button.textColor)
        setupWebView(binding.webView)
        webView.addJavascriptInterface(MMJavaScriptCallAndroid(), "android")
        webView.setPadding(0, 0, 0, 0)
        // The prize HTML is loaded from a string with no base URL rather than fetched from a
        // server.
        webView.loadDataWithBaseURL(null, prize.content, "text/html", "UTF-8", null)

        confirmButton.setOnClickListener { cancel() }
    }

    val prize: MDUserPrize = userPrize

    fun handleSpecialScheme(uri: Uri): Boolean {
        Logger2.logValue(uri)
        // UrlOpener gets the first chance, and mailto and tel reach the when only if it declines.
        // For example, tel:123 opens the dialer with the number filled in but does not place the
        // call.
        if (UrlOpener.tryOpenInApp(uri, context!!)) {
            return true
        }
        when (uri.scheme) {
            "mailto" -> {
                // ACTION_SENDTO with a mailto URI opens a compose screen addressed to that
                // recipient.
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                context.startActivity(intent)
                return true
            }
            "tel" -> {
                val intent = Intent(Intent.ACTION_DIAL, uri)
                context.startActivity(intent)
                return true
            }
            else -> return false
        }
    }
}
