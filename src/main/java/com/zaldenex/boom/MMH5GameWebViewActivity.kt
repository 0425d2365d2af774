/*
 * Shows a browser game in a WebView, loading the page named by the "URL" intent extra. Page
 * events, window events and pull-to-refresh are handed to helper objects that are each given this
 * activity. Pressing back never leaves straight away: it opens a confirmation dialog, and its
 * confirm listener gets both the activity and the dialog.
 */
package com.zaldenex.boom

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bc3ts.baoliao.R
import com.d.a.f
import com.zaldenex.boom.api.BaseActivity

class MMH5GameWebViewActivity : BaseActivity() {

    companion object

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5_game)

        // Each line looks the WebView up again by id; all of them configure the same view from the
        // layout.
        findViewById<WebView>(R.id.webView).webViewClient = H5GameWebViewClient(this)
        findViewById<WebView>(R.id.webView).webChromeClient = H5GameChromeClient(this)
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.setAppCacheEnabled(true)
        findViewById<WebView>(R.id.webView).settings.setDomStorageEnabled(true)
        // Scripts may open new windows, and multiple-window support is on, so popup requests reach
        // the chrome client.
        findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.webView).settings.setSupportMultipleWindows(true)
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(false)
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = false
        CookieManager.getInstance().setAcceptCookie(true)
        // Mixed-content mode and third-party cookies need API 21, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP resources on HTTPS pages.
            findViewById<WebView>(R.id.webView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            CookieManager.getInstance().setAcceptThirdPartyCookies(
                findViewById(R.id.webView),
                true
            )
        }
        f.d("這裡嗎ＱＱ" + intent.getStringExtra("URL"))
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("URL"))

        // The minimum height is in pixels.
        findViewById<WebView>(R.id.webView).minimumHeight = 200
        findViewById<SwipeRefreshLayout>(R.id.swipRefreshLayout)
            .setOnRefreshListener(H5GameRefreshListener(this))
    }

    // Asks for confirmation before leaving the game
    override fun onBackPressed() {
        // The parent is null because the dialog, not an existing view group, hosts the inflated
        // layout.
        val dialogView = layoutInflater.inflate(R.layout.dialog_mmgame_leave, null)
        val builder = AlertDialog.Builder(this, R.style.MMCustomFullScreenDialog)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
        // The listeners are attached after show(), on the views inside the dialog's own layout.
        dialogView.findViewById<TextView>(R.id.textView_confirm).setOnClickListener(LeaveConfirmListener(this, dialog))
        dialogView.findViewById<TextView>(R.id.textView_cancel).setOnClickListener(LeaveCancelListener(dialog))
    }

    // Leaves the activity without showing the confirmation dialog
    private fun superOnBackPressed() {
        // Runs the base back handling directly, bypassing the dialog in onBackPressed.
        super.onBackPressed()
    }
}
