/*
 * Hosts one web page fragment in an activity whose chrome depends on a numeric mode read from the
 * launch intent: mode 1 shows the toolbar and an ad banner, mode 2 hides both, and mode 4 also
 * hides the system bars and keeps reapplying the immersive flags. The companion functions first
 * check the URL's bc3ts_app query parameter. They either hand the link to the device browser or a
 * custom tab, or build an intent carrying the URL and mode extras. onCreate reads those extras,
 * attaches or reuses the fragment tagged WEBVIEW, then calls applyMode. Back presses, menu items
 * and getWebView all reach the WebView through that fragment's binding.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bc3ts.baoliao.R
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.api.BaseRewardActivity
import config.AppConfigHolder
import app.binding.BoomWebViewBinding
import app.binding.MmgameLeaveDialogBinding
import logging.Logger
import app.image.ToastUtils
import app.image.UrlOpener

class MMBoomWebviewActivity : BaseRewardActivity() {

    lateinit var binding: BoomWebViewBinding

    private var url: String? = null

    // 1: web view, 2: full view, 4: full screen
    private var mode: Int = 1

    /**
     * Null until onCreate finds or creates the fragment; getWebView, onBackPressed and the title
     * listener all go through it.
     */
    private var fragment: MMBoomWebViewFragment? = null

    /**
     * updateBannerAd removes and destroys both banner views before adding a new one, and onDestroy
     * destroys them again.
     */
    private var adView: AdView? = null
    private var adManagerAdView: AdManagerAdView? = null

    /**
     * Asks before leaving full-screen mode. Confirming destroys the WebView and runs the base back
     * handling, which skips this class's onBackPressed so the dialog is not shown again.
     * Dismissing in mode 4 reapplies the immersive flags so the system bars stay hidden.
     */
    fun showExitDialog() {
        val binding = MmgameLeaveDialogBinding.inflate(layoutInflater)

        // 建立 builder
        val builder = AlertDialog.Builder(this, R.style.MMCustomFullScreenDialog)
        builder.setView(binding.root)

        val dialog = builder.create()

        dialog.show()
        binding.confirmText.setOnClickListener {
            getWebView()?.destroy()
            super.onBackPressed()
            dialog.dismiss()
        }

        dialog.setOnDismissListener {
            if (mode == 4) {
                setFullScreenFlags()
            }
        }

        binding.cancelText.setOnClickListener {
            dialog.cancel()
        }
    }

    /**
     * Works out the banner width in dp: the container's pixel width, or the full screen width
     * while the container still has width 0, divided by density. For example, a 1080 px screen at
     * density 2.625 gives 411 dp, and an anchored adaptive size is requested for that width in the
     * current orientation.
     */
    fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.viewBannerContainer.width.toFloat()

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * The listener runs on every global layout pass of the decor view, including when the keyboard
     * opens or closes. In mode 4 both branches reapply the immersive flags, so the two branches
     * differ only in their log level.
     */
    fun registerLayoutListener() {
        val decorView: View = window.decorView
        val activity = this

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                    val screenHeight = decorView.rootView.height
                    //以屏幕高度的1/4为基准判断键盘是否弹出
                    val keypadHeight = screenHeight - rect.bottom
                    // For example, a root height of 2000 px with a visible bottom of 1200 leaves
                    // 800 px, which is above the 500 px threshold, so the keyboard counts as
                    // visible.
                    val visible = keypadHeight > screenHeight / 4
                    if (visible) {
                        Logger.d("show------------" + rect.bottom + "----" + decorView.rootView.height)
                        if (activity.mode == 4) {
                            activity.setFullScreenFlags()
                        }
                    } else {
                        Logger.w("hind------------" + rect.bottom + "----" + decorView.rootView.height)
                        if (activity.mode == 4) {
                            activity.setFullScreenFlags()
                        }
                    }
                }
            }
        )
    }

    /**
     * Mode 1 steps back through WebView history before leaving, and mode 2 leaves directly. Mode 4
     * lets the fragment show its options dialog on game pages and otherwise asks for confirmation.
     * A mode value outside 1, 2 and 4 matches no branch, so back does nothing.
     */
    override fun onBackPressed() {
        when (mode) {
            // web view
            1 -> {
                if (getWebView()?.canGoBack() == true) {
                    getWebView()?.goBack()
                } else {
                    super.onBackPressed()
                }
            }

            // full view
            2 -> {
                super.onBackPressed()
            }

            // full screen
            4 -> {
                if (fragment?.isGameUrl() == true) {
                    fragment?.showOptionsDialog()
                } else {
                    showExitDialog()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate. EXTRA_MODE defaults to 1 when it is absent.
        url = intent.getStringExtra("EXTRA_URL")
        mode = intent.getIntExtra("EXTRA_MODE", 1)

        super.onCreate(savedInstanceState)

        binding = BoomWebViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)

        setSwipeGestureEnabled(false)

        // After recreation the fragment manager restores the tagged fragment, so only its title
        // listener is reattached here.
        fragment = supportFragmentManager.findFragmentByTag("WEBVIEW") as? MMBoomWebViewFragment
        fragment?.setTitleListener {
            binding.toolbar.title = it
        }
        // A new fragment is created only when nothing was restored, which keeps a single WebView
        // fragment across recreation.
        if (fragment == null && supportFragmentManager.fragments.isEmpty()) {
            fragment = MMBoomWebViewFragment.newInstance(
                url,
                mode
            )
            fragment!!.setTitleListener {
                binding.toolbar.title = it
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction
                .add(R.id.frameLayout_webView, fragment!!, "WEBVIEW")
                .commit()
        }

        // Sets toolbar and banner visibility to match the mode that came from the intent.
        applyMode(mode)
    }

    /**
     * Always reports RESULT_OK with an empty intent, so callers of startFromFragment or
     * startFromActivity get OK whenever finish runs.
     */
    override fun finish() {
        Logger.d("結束囉ㄉˇㄉˇㄉˇ")
        setResult(RESULT_OK, Intent())
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_boom_browser, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.let(AdView::destroy)
        adManagerAdView?.destroy()
    }

    /**
     * Refresh, previous and next act on the WebView only when it exists and can move that way,
     * then fall through to the base handling. Open-by-other returns true right away.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_refresh -> {
                getWebView()?.reload()
            }

            R.id.menu_previous -> {
                if (getWebView()?.canGoBack() == true) {
                    getWebView()?.goBack()
                }
            }

            R.id.menu_next -> {
                if (getWebView()?.canGoForward() == true) {
                    getWebView()?.goForward()
                }
            }

            R.id.menu_open_by_other -> {
                launchExternalUrl()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each return to the foreground in mode 4 keeps the screen on and hides the system bars again.
     */
    override fun onResume() {
        super.onResume()
        if (mode == 4) {
            // 將 Activity 的螢幕保持點亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setFullScreenFlags()
        }
        Logger.d("結束囉是ＲＥＳＵＭＥ？")
    }

    /**
     * In mode 4, regaining focus reapplies the immersive flags.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (mode == 4) {
                setFullScreenFlags()
            }
        }
    }

    fun launchExternalUrl(_url: String? = null): Boolean {
        val finalUrl = _url ?: getWebView()?.url ?: return false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(finalUrl)
        try {
            startActivity(intent)
            return true
        } catch (ignore: Exception) {
            Logger.e(ignore, "")
            try {
                // The parsed intent replaces the activity's own intent before it is resolved
                if (finalUrl!!.startsWith("android-app://")) {
                    val turboParentIntent = Intent.parseUri(finalUrl, Intent.URI_ANDROID_APP_SCHEME)
                    this.intent = asBrowsableIntent(turboParentIntent)
                } else if (finalUrl.startsWith("intent://")) {
                    val intentIntent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME)
                    this.intent = asBrowsableIntent(intentIntent)
                }
                // A null resolution means no installed activity handles the link, so a toast is
                // shown and false is returned.
                if (packageManager.resolveActivity(this.intent, 0) == null) {
                    ToastUtils.showMessage("沒有支援的應用程式")
                    return false
                }
                startActivityIfNeeded(this.intent, -1)
                return true
            } catch (e: Exception) {
                Logger.e(e, "")
            }
            return false
        }
    }

    /**
     * Limits a parsed link intent to browsable targets. It adds the BROWSABLE category and clears
     * any explicit component and selector, so resolution goes by action, data and category. It
     * masks off all four URI-permission grant flags and keeps every other flag.
     */
    private fun asBrowsableIntent(parsed: Intent): Intent {
        parsed.addCategory(Intent.CATEGORY_BROWSABLE)
        parsed.component = null
        parsed.selector = null
        parsed.flags = parsed.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return parsed
    }

    /**
     * Returns at once when banners are disabled in the shared app config. Otherwise it first
     * removes and destroys any existing banner, so false just clears it and true replaces it with
     * a new AdManager banner.
     */
    fun updateBannerAd(isEnable: Boolean) {
        val exposedMmConfig = AppConfigHolder.getInstance().config.ad
        if (!exposedMmConfig.adAndroidBannerIsEnable) {
            return
        }

        try {
            adView?.run {
                binding.viewBannerContainer.removeView(this)
                destroy()
            }
            adManagerAdView?.run {
                binding.viewBannerContainer.removeView(this)
                destroy()
            }

            if (isEnable) {
                adManagerAdView = AdManagerAdView(this)
                adManagerAdView?.adUnitId = getString(R.string.admanager_banner_id)
                binding.viewBannerContainer.addView(adManagerAdView)
                // getAdSize reads the container width and falls back to the screen width while
                // that width is still 0.
                adManagerAdView?.setAdSizes(getAdSize())

                adManagerAdView?.adListener = object : AdListener() {
                }

                val adRequestBuilder: AdManagerAdRequest.Builder =
                    MMAdmobAdManager.getInstance().createDefaultRequestBuilder()
                adManagerAdView?.loadAd(adRequestBuilder.build())
            }
        } catch (ignore: Exception) {
            // Any failure while building or loading the banner is only logged.
            Logger.e(ignore, "")
        }
    }

    fun setSystemUiListener() {
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            Logger.d("SystemUiVisibilityChange: $visibility")
        }
    }

    /**
     * Stores the mode and sets toolbar and banner visibility for it. Only mode 4 also adds the
     * system UI and global layout listeners.
     */
    fun applyMode(mode: Int) {
        this.mode = mode
        when (mode) {
            // web view
            1 -> {
                binding.toolbar.visibility = View.VISIBLE
                updateBannerAd(true)
            }

            // full view
            2 -> {
                binding.toolbar.visibility = View.GONE
                updateBannerAd(false)
            }

            // full screen
            4 -> {
                binding.toolbar.visibility = View.GONE
                updateBannerAd(false)
                setSystemUiListener()
                registerLayoutListener()
            }
        }
    }

    /**
     * Null before the fragment exists or while its binding is null, so callers use safe calls.
     */
    fun getWebView(): WebView? = fragment?.binding?.webView

    // This snippet hides the system bars.
    fun setFullScreenFlags() {
        // Enables sticky immersive mode.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                )
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * A bc3ts_app value of device_browser yields a plain ACTION_VIEW intent for the URL. A
         * value of fullscreen forces mode 4 over the requested mode, and any other value keeps the
         * requested mode. The comparison is case-sensitive, and a missing parameter counts as not
         * equal. For example, ...?bc3ts_app=fullscreen with mode 1 gives EXTRA_MODE 4.
         */
        fun buildIntent(
            context: Context,
            url: String? = null,
            mode: Int = 1
        ): Intent {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("bc3ts_app").equals("device_browser", ignoreCase = false)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                return intent
            }
            val finalMode = if (uri.getQueryParameter("bc3ts_app").equals("fullscreen", ignoreCase = false)) {
                4
            } else {
                mode
            }
            val intent = Intent(context, MMBoomWebviewActivity::class.java)
            url?.let {
                intent.putExtra("EXTRA_URL", it)
            }
            intent.putExtra("EXTRA_MODE", finalMode)
            return intent
        }

        @JvmStatic
        fun openUrlInMode(context: Context, url: String? = null, mode: Int = 1) {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("bc3ts_app").equals("device_browser", ignoreCase = false)) {
                UrlOpener.openCustomTab(
                    url,
                    context
                )
                return
            }
            context.startActivity(
                buildIntent(
                    context,
                    url,
                    mode
                )
            )
        }

        /**
         * Uses the same routing as openUrlInMode, but starts the activity for a result with
         * requestCode, which finish reports as RESULT_OK.
         */
        fun startFromFragment(
            url: String?, mode: Int, context: Context, fragment: Fragment,
            requestCode: Int,
        ) {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("bc3ts_app").equals("device_browser", ignoreCase = false)) {
                UrlOpener.openCustomTab(url, context)
                return
            }
            fragment.startActivityForResult(buildIntent(context, url, mode), requestCode)
        }

        /**
         * Same as startFromFragment, but the result comes back to the given activity.
         */
        fun startFromActivity(
            url: String?, mode: Int, context: Context, activity: Activity,
            requestCode: Int,
        ) {
            val uri = Uri.parse(url)
            if (uri.getQueryParameter("bc3ts_app").equals("device_browser", ignoreCase = false)) {
                UrlOpener.openCustomTab(url, context)
                return
            }
            activity.startActivityForResult(buildIntent(context, url, mode), requestCode)
        }

        @JvmStatic
        fun openUrl(context: Context, uri: String?) {
            openUrlInMode(context, uri)
        }
    }
}
