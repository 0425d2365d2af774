/*
 * Hosts a WebView that loads a url from the fragment arguments, routes the navigations it
 * intercepts, and lets pages call back into the app through a JavaScript bridge. newInstance
 * stores the url and an integer mode in arguments, onCreate reads them back, and onCreateView
 * builds the WebView once, wires its chrome and view clients, and applies the mode; the binding is
 * kept across view recreation because the instance is retained. Intercepted urls go through
 * handleUri and handleSpecialUri, which may open mail, dial, other activities or refuse the link
 * depending on mode. The bridge methods check the current host with checkDomain before handing out
 * the Firebase uid or loading a token into the page, and a shared filePathCallback carries
 * file-chooser requests until the picker answers.
 */
package com.zaldenex.boom

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import backpress.BackPressHandler
import app.network.BaseFragment
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MediaPicker
import com.zaldenex.boom.model.MDGame
import config.AppConfigHolder
import app.binding.WebViewFragmentBinding
import app.binding.LeaveDialogBinding
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import sticker.StickerRepository
import app.image.ToastUtils
import app.image.UrlOpener

class MMBoomWebViewFragment : BaseFragment(), BackPressHandler {

    companion object {

        /**
         * Packs url and mode into the arguments bundle under EXTRA_URL and EXTRA_MODE so onCreate
         * can read them back after recreation; a null url later makes onCreateView load the
         * portal-b.example root.
         */
        fun newInstance(url: String?, mode: Int): MMBoomWebViewFragment {
            val fragment = MMBoomWebViewFragment()
            val bundle = Bundle()
            bundle.putString("EXTRA_URL", url)
            bundle.putInt("EXTRA_MODE", mode)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Modes are compared only for equality in this class, so one value selects one behaviour;
         * a sum such as MODE_FULL_SCREEN + MODE_SHOW_SHORTCUT = 6 matches no branch of applyMode
         * and leaves the refresh layout as inflated.
         */
        const val MODE_NORMAL = 1

        const val MODE_FULL_SCREEN = 4

        const val MODE_SHOW_CLOSE = 8

        const val MODE_SHOW_SHORTCUT = 2
    }

    /**
     * Created lazily on the first location grant and kept, so requestLocationPermission asks the
     * system at most once per fragment instance.
     */
    private var permissionHelper: RxPermissions? = null

    /**
     * Holds the file-chooser callback the page is waiting on; set in onShowFileChooser and cleared
     * right after it is answered in onImageImported or onErrorCode, so each callback is answered
     * once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var _binding: WebViewFragmentBinding? = null
    private var game: MDGame? = null
    private var url: String? = null
    private var titleListener: ((String) -> Unit)? = null
    private var progressListener: ((Boolean) -> Unit)? = null
    private var mode: Int = MODE_NORMAL
    /**
     * Becomes true once the user chooses to continue past a certificate error and is never reset,
     * after which checkDomain reports false for every page in this fragment.
     */
    private var certificateErrorProceeded = false

    /**
     * Throws if read before onCreateView builds the view or after onDestroy clears it; onPause,
     * onResume and onBackPressed all rely on the view existing.
     */
    val binding get() = _binding!!

    override fun onImageImported(uri: Uri?) {
        // A null uri (nothing picked) answers the chooser with null, so the page can open it again.
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }

    override fun onImageCaptured(uri: Uri?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without a pick imports nothing; the chooser still pending is answered.
        if (requestCode == MediaPicker.REQUEST_PICK_IMAGE) onImageImported(null)
    }

    /**
     * Any picker error answers the pending chooser with null and clears it, so the page is not
     * left waiting and can request a file again.
     */
    override fun onErrorCode(type: Int) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Walks back through the WebView history first and defers to the BackPressHandler default only
     * when there is nothing to go back to; returning true tells the caller the press was consumed.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            super<BackPressHandler>.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the WebView binding, across configuration changes,
        // which is why onCreateView reuses _binding instead of reloading the page.
        retainInstance = true
        url = arguments?.getString("EXTRA_URL")
        // Falls back to MODE_NORMAL when arguments are missing or carry no mode.
        mode = arguments?.getInt("EXTRA_MODE", MODE_NORMAL) ?: MODE_NORMAL
    }

    override fun onPause() {
        super.onPause()
        // Forwards the fragment pause to the WebView so the page is paused while hidden; onResume
        // undoes it.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed here rather than when the view goes away because the retained
        // binding outlives each view; the null check covers a fragment destroyed before any view
        // was created.
        _binding?.webView?.destroy()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the first call builds and configures the WebView; later calls, after a retained
        // instance is re-attached, reuse the existing binding and the page already loaded in it.
        if (_binding == null) {
            _binding = WebViewFragmentBinding.inflate(inflater, container, false)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Third-party cookies are allowed per WebView, so this call needs the view instance.
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
            // Remote debugging of page content is turned on only when the app runs with the
            // debuggable flag.
            if (0 != activity!!.applicationInfo.flags.and(ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            val webView = binding.webView
            webView.requestFocus()
            Logger.dump(url)
            webView.loadUrl(url ?: "https://portal-b.example")
            webView.webChromeClient = object : WebChromeClient() {
                // Asks the user before sharing location with the page; allowing grants and retains
                // the permission for the origin and then requests the app's fine-location
                // permission, while refusing denies it without retaining.
                override fun onGeolocationPermissionsShowPrompt(p0: String?, p1: GeolocationPermissions.Callback?) {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle("要求位置權限")
                    builder.setMessage("要允許此網站使用您的位置資訊嗎？").setCancelable(true).setPositiveButton("允許") { _, _ ->
                        // origin: A String specifying the origin for which permissions are set.
                        // allow: A Boolean specifying whether geolocation permissions should be granted for the specified origin.
                        // retain: A Boolean specifying whether these permission should be retained beyond the lifetime of host application. This value is ignored for private (or "incognito") tabs.
                        p1?.invoke(p0, true, true)
                        requestLocationPermission()
                    }.setNegativeButton("拒絕") { _, _ ->
                        p1?.invoke(p0, false, false)
                    }
                    // This overrides the earlier setCancelable(true), so the dialog closes only
                    // through one of its two buttons and the callback is always answered.
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                }

                // Pages that open a new window get a throwaway WebView whose first navigation is
                // caught and routed to an activity instead of loading inside it. Handing the view
                // back through the transport message and returning true tells the WebView the
                // window was created.
                override fun onCreateWindow(view: WebView, isUserGesture: Boolean, isDialog: Boolean, resultMsg: Message): Boolean {
                    val newWebView = WebView(webView.context)
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, uu: String?): Boolean {
                            Logger.d("onCreateWindow")
                            Logger.dump(uu)
                            // The block list comes from remote config; a url containing any listed
                            // entry as a substring is swallowed and nothing opens.
                            val notAllowedUrlList = AppConfigHolder.getInstance().config.app.appGameBlockUrl
                            view.destroy()
                            for (url in notAllowedUrlList) {
                                if (uu != null && uu.contains(url)) {
                                    return true
                                }
                            }
                            val uri = Uri.parse(uu)

                            if (handleSpecialUri(uri)) return true
                            // A bc3ts_app=fullscreen query opens the url in full-screen mode with
                            // bc3ts_android_flag=fullscreen_already appended, e.g.
                            // ...?bc3ts_app=fullscreen becomes
                            // ...?bc3ts_app=fullscreen&bc3ts_android_flag=fullscreen_already; if
                            // that page opens itself again the flag is present, so it falls
                            // through to normal mode instead of looping.
                            if (uri.getQueryParameters("bc3ts_app").contains("fullscreen")) {
                                if (!uri.getQueryParameters("bc3ts_android_flag").contains("fullscreen_already")) {
                                    val newUri = uri.buildUpon().appendQueryParameter("bc3ts_android_flag", "fullscreen_already").build()
                                    MMBoomWebviewActivity.openUrlInMode(webView.context, newUri.toString(), MODE_FULL_SCREEN)
                                    return true
                                }
                            }
                            // Every other url, including one already flagged, opens in normal
                            // mode; returning true keeps the throwaway view from loading it.
                            MMBoomWebviewActivity.openUrlInMode(webView.context, uu, MODE_NORMAL)
                            return true
                        }
                    }
                    // The transport arrives in resultMsg.obj; the new view must be set on it
                    // before sendToTarget delivers it back to the WebView.
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Progress below 100 shows the spinner and reports loading to
                    // progressListener; exactly 100 hides it and reports false.
                    setRefreshingState(webView.progress != 100)
                    progressListener?.invoke(webView.progress != 100)
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Untitled pages notify nobody, so the listener keeps the last title it got.
                    if (null != title) {
                        titleListener?.invoke(title)
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    Logger.d("onShowFileChooser")
                    // An older unanswered callback is answered with null before it is replaced, so
                    // it is never dropped unanswered.
                    if (this@MMBoomWebViewFragment.filePathCallback != null) {
                        this@MMBoomWebViewFragment.filePathCallback?.onReceiveValue(null)
                        this@MMBoomWebViewFragment.filePathCallback = null

                        Logger.d("onShowFileChooser 1")
                    }
                    Logger.d("onShowFileChooser 2")
                    // The callback is stored before takePhoto runs so that any answer from the
                    // picker finds it.
                    this@MMBoomWebViewFragment.filePathCallback = filePathCallback
                    Logger.d("onShowFileChooser 3")
                    takePhoto()
                    Logger.d("onShowFileChooser 4")
                    // Returning true takes ownership of filePathCallback; it must later receive a
                    // value or null, which onImageImported does.
                    return true
                }
            }
            // setSupportMultipleWindows(true) makes window.open and target links call
            // onCreateWindow instead of loading in place; wide viewport with overview mode fits
            // wide pages to the screen, and zoom gestures work without on-screen buttons.
            webView.settings.apply {
                setGeolocationEnabled(true)
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                databaseEnabled = true
                domStorageEnabled = true
                setSupportMultipleWindows(true)
                setCacheMode(WebSettings.LOAD_DEFAULT)
            }
            webView.webViewClient = object : WebViewClient() {

                // String overload used by older API levels; a null url lets the WebView load
                // normally.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

                    return if (url != null) {
                        val uri = Uri.parse(url)
                        uri.handleUri()
                    } else {
                        false
                    }
                }

                // Both overloads share handleUri, so navigations are routed the same way whichever
                // one the WebView calls; true cancels the load in this view.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    Logger.i(request?.url?.toString() ?: "")
                    if (request != null) {
                        request.url?.let {
                            return it.handleUri()
                        }
                    }
                    return false
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                }

                // The load is held until the user picks: continuing proceeds and sets
                // certificateErrorProceeded, which from then on makes checkDomain refuse the
                // bridge calls; cancelling stops the load.
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
                    error?.certificate
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle("你的連線不是私人連線")
                    builder.setMessage("攻擊者可能會試圖竊取你的資訊 (例如密碼、郵件或信用卡資料)。")
                    builder.setPositiveButton("繼續前往") { _, _ ->
                        certificateErrorProceeded = true
                        handler?.proceed()
                    }
                    builder.setNegativeButton("取消") { _, _ -> handler?.cancel() }
                    val dialog = builder.create()
                    dialog.show()
                }
            }

            // Pages reach MMJavaScriptCallAndroid as window.android; its methods are invoked on a
            // WebView background thread, not the main thread.
            binding.webView.addJavascriptInterface(MMJavaScriptCallAndroid(), "android")

            // Pull-to-refresh reloads the current page; setRefreshingState enables the layout
            // while a page loads and disables it at 100 percent.
            binding.swipeRefreshLayout.setOnRefreshListener { binding.webView.reload() }

            // Runs after the clients are set, so its refresh setting is the one in place when the
            // view is returned.
            applyMode(mode)
            binding.buttonCreateShortCut.setOnClickListener {
                onCreateShortcutClick()
            }
            // Full-screen mode fetches game data up front; prepareGameData caches it through
            // setGame, so a later shortcut request reuses it without another request.
            if (mode == MODE_FULL_SCREEN) {
                prepareGameData().subscribe({
                }, {
                    Logger.e(it, "")
                })
            }
        }
        // A retained binding may still be attached to the previous container; detaching it avoids
        // the child-already-has-a-parent failure when the new container adds it.
        binding.root?.parent?.let {
            (it as ViewGroup).removeView(binding.root)
        }
        return binding.root
    }

    private fun Uri.handleUri(): Boolean {
        Logger.d("handleUri: $this")
        return if (handleSpecialUri(this)) {
            if (url?.startsWith("https://www.google.com/url?") == true) {
                activity?.finish()
            }
            true
        } else {
            val str = toString()
            if (str.startsWith("intent://") || str.startsWith("market://")) {
                str.openInAppActivity()
            } else {
                false
            }
        }
    }

    private fun onCreateShortcutClick() {
        createShortcut()
    }

    /**
     * Shows the full-screen leave dialog with add-shortcut, exit and cancel choices; whichever way
     * it closes, cancel included, the dismiss listener runs onDialogDismissed.
     */
    fun showOptionsDialog() {
        LeaveDialogBinding.inflate(layoutInflater).also { ui ->
            val dialog = AlertDialog.Builder(context!!, R.style.MMCustomFullScreenDialog).apply {
                setView(ui.root)
            }.create()
            dialog.show()

            ui.viewAddShortcut.setOnClickListener {
                onAddShortcutClick()
            }
            ui.textViewExit.setOnClickListener {
                onCloseClick()
            }
            ui.viewCancel.setOnClickListener {
                onDismissClick(dialog)
            }
            dialog.setOnDismissListener {
                onDialogDismissed()
            }
            ui.textViewCancel.setOnClickListener {
                onCancelClicked(dialog)
            }
        }
    }

    private fun onCancelClicked(dialog: AlertDialog) {
        dialog.cancel()
    }

    private fun onDialogDismissed() {
        if (mode == MODE_FULL_SCREEN) {
            // Reapplies the full-screen flags through the host activity, and only when it is an
            // MMBoomWebviewActivity.
            if (activity is MMBoomWebviewActivity) {
                (activity as MMBoomWebviewActivity).setFullScreenFlags()
            }
        }
    }

    private fun onDismissClick(dialog: AlertDialog) {
        dialog.dismiss()
    }

    private fun onCloseClick() {
        activity?.finish()
    }

    private fun onAddShortcutClick() {
        createShortcut()
    }

    private fun setRefreshingState(refreshing: Boolean) {
        // Full-screen mode never shows the refresh spinner and never re-enables the layout.
        if (mode == MODE_FULL_SCREEN) return
        if (refreshing) {
            binding.swipeRefreshLayout.isEnabled = true
            binding.swipeRefreshLayout.isRefreshing = true
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.swipeRefreshLayout.isEnabled = false
        }
    }

    /**
     * Stores the mode as well as applying it; only full-screen disables pull-to-refresh, and an
     * unlisted value changes nothing in the layout.
     */
    private fun applyMode(mode: Int) {
        this.mode = mode
        when (mode) {
            MODE_NORMAL -> {
                binding.swipeRefreshLayout.isEnabled = true
            }
            MODE_SHOW_SHORTCUT -> {
                binding.swipeRefreshLayout.isEnabled = true
            }
            MODE_FULL_SCREEN -> {
                binding.swipeRefreshLayout.isEnabled = false
            }
            MODE_SHOW_CLOSE -> {
                binding.swipeRefreshLayout.isEnabled = true
            }
        }
    }

    /**
     * Pins a home-screen shortcut for the current game and returns early unless the url is a game
     * page. The icon is loaded blocking on the io scheduler at 200 by 200 and falls back to the
     * bundled playground image if loading fails; the pin request then runs on the main thread and
     * is dropped if the fragment is destroyed first.
     */
    private fun createShortcut() {
        if (!isGameUrl())
            return

        val context = context ?: return
        prepareGameData()
                .observeOn(Schedulers.io())
                .map {
                    val iconUrl = it.iconUrl

                    val bitmap = try {
                        Glide.with(MMApplication.appContext)
                                .asBitmap()
                                .load(iconUrl)
                                .override(200, 200)
                                .centerCrop()
                                .submit()
                                .get()
                    } catch (e: Exception) {
                        Logger.e(e, "")
                        BitmapFactory.decodeResource(resources, R.drawable.ic_playground)
                    }
                    Pair(it, bitmap)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .withProgress(context)
                .subscribe({
                    // Launchers that cannot pin shortcuts get nothing, and no message is shown.
                    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                        // The id is derived from the game id, e.g. game 42 gives "game/42", so
                        // pinning the same game twice reuses one id.
                        val shortcut = ShortcutInfoCompat.Builder(context, "game/${it.first.id}")
                                .setShortLabel(it.first.name)
                                .setIcon(IconCompat.createWithAdaptiveBitmap(it.second))
                                .setIntent(MMSchemaUrlLinkActivity.gameIntent(it.first.id))
                                .build()
                        val intent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcut)
                        // Android 12 and later require an explicit mutability flag on every
                        // PendingIntent; earlier versions take 0.
                        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                        // The broadcast only serves as the callback fired after the launcher pins
                        // the shortcut.
                        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
                        ShortcutManagerCompat.requestPinShortcut(context, shortcut, pendingIntent.intentSender)
                    }
                }, {
                    Logger.e(it, "")
                })
    }

    /**
     * Emits true only when the current page is on one of the app's own domains
     * and no certificate error has been passed over in this WebView.
     */
    private fun checkDomain(): Single<Boolean> {
        // Built on the main thread because the WebView url may only be read there; getUid blocks
        // its bridge thread on this until it emits. A blank url or a proceeded certificate error
        // yields false.
        return Single.create<Boolean> { emitter ->
            if (!certificateErrorProceeded && !binding.webView.url.isNullOrBlank()) {
                val uri = Uri.parse(binding.webView.url)
                // The host must equal the domain or end with a dot before it:
                // games.portal-a.example passes, while portal-a.example.other and
                // xportal-a.example do not.
                if (uri.host?.let { it == "portal-a.example" || it.endsWith(".portal-a.example") } == true) {
                    emitter.onSuccess(true)
                    return@create
                } else if (uri.host?.let { it == "portal-b.example" || it.endsWith(".portal-b.example") } == true) {
                    emitter.onSuccess(true)
                    return@create
                }
            }
            Logger.w("非法網域")
            emitter.onSuccess(false)
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns whatever launchExternalUrl reports; outside MMBoomWebviewActivity the link is not
     * consumed and the WebView tries to load it.
     */
    private fun String.openInAppActivity(): Boolean {
        return if (activity is MMBoomWebviewActivity) {
            (activity as MMBoomWebviewActivity).launchExternalUrl(this)
        } else {
            false
        }
    }

    /**
     * Emits the cached game when present, otherwise fetches it by id and caches it through setGame
     * inside map; without a game id in the url it errors with "no game id".
     */
    private fun prepareGameData(): Observable<MDGame> {
        val gameId = getGameId()
        return if (gameId != null) {
            val mdGame = game
            if (mdGame != null) {
                Observable.just(mdGame)
            } else {
                MMAPI.getEndpoint().getGame(gameId).map {
                    setGame(it.data)
                    it.data
                }
            }
        } else {
            Observable.error(Exception("no game id"))
        }
    }

    @Keep
    inner class MMJavaScriptCallAndroid {
        @JavascriptInterface
        fun getUid(): String? {
            Logger.d("getUid")
            // A bridge method must return its value synchronously, hence blockingGet; it does not
            // deadlock because bridge calls arrive off the main thread where checkDomain runs.
            val isValid = checkDomain().blockingGet()
            return if (isValid) {
                // Pages on other hosts get a fixed string instead of the signed-in user's id; null
                // comes back when no user is signed in.
                FirebaseAuth.getInstance().uid
            } else {
                "幹嘛！！！"
            }
        }

        @JavascriptInterface
        fun getToken() {
            Logger.d("getToken")
            checkDomain()
                    .subscribe({ isValid ->
                        if (isValid) {
                            MMAPI.getEndpoint().getCustomToken()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe({
                                        loginWithToken(it.data.customToken)
                                    }, {
                                        Logger.e(it, "")
                                    })
                        }
                    }, {
                        Logger.e(it, "")
                    })
        }

        @JavascriptInterface
        fun refreshSticker() {
            // Forces a fresh fetch of owned sticker sets; the emitted value is ignored and errors
            // are only logged.
            Logger.d("refreshSticker")
            StickerRepository.instance
                    .fetchOwnedStickerSets(true)
                    .subscribe({

                    }, { e ->
                        Logger.e(e, "")
                    })
        }
    }

    /**
     * True only when the url's host matches the host of MMAPI.userImageUrl and the path is game/
     * followed by a non-empty segment: /game/42 passes, while /game/ and /games/42 do not.
     */
    fun isGameUrl(): Boolean {
        val serverUrl = Uri.parse(MMAPI.userImageUrl)
        val uri = Uri.parse(this@MMBoomWebViewFragment.url)
        return if (uri.host == serverUrl.host) {
            if (uri.pathSegments.getOrNull(0) == "game" && !uri.pathSegments.getOrNull(1).isNullOrEmpty()) {
                true
            } else false
        } else false
    }

    /**
     * Checked in order: UrlOpener first, then mailto and tel, which start the send-to and dial
     * intents. Only MODE_SHOW_CLOSE adds host rules: Google /url redirects load in place, links
     * off the two www portal hosts are refused with a toast, and portal links go to openUrlInMode;
     * every other mode returns false.
     */
    private fun handleSpecialUri(uri: Uri): Boolean {
        Logger.dump(uri)
        if (UrlOpener.tryOpenInApp(uri, context!!)) {
            return true
        }
        when (uri.scheme) {
            "mailto" -> {
                startActivity(Intent(Intent.ACTION_SENDTO, uri))
                return true
            }
            "tel" -> {
                startActivity(Intent(Intent.ACTION_DIAL, uri))
                return true
            }
        }
        when (mode) {
            MODE_SHOW_CLOSE -> {
                if (uri.host == "www.google.com" && uri.path == "/url") {
                    return false
                } else if (uri.host != "www.portal-b.example" && uri.host != "www.portal-a.example") {
                    ToastUtils.showToast("不支援此連結")
                    return true
                }
                MMBoomWebviewActivity.openUrlInMode(requireContext(), uri.toString())
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Loads into the existing WebView, so the view must already have been created.
     */
    fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    fun loginWithToken(customToken: String) {
        // Calls the page's loginByToken function with the token placed inside a single-quoted
        // JavaScript string.
        binding.webView.loadUrl("javascript:loginByToken('$customToken')")
    }

    fun setGame(game: MDGame?) {
        this.game = game
    }

    /**
     * Runs its check only on the first grant in this instance, because permissionHelper is set
     * before the check; if the permission is already held no request is made.
     */
    private fun requestLocationPermission() {
        if (permissionHelper == null) {
            permissionHelper = RxPermissions(activity!!)
            if (!permissionHelper!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionHelper!!.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe({
                }, {
                    Logger.e(it, "")
                })
            }
        }
    }

    /**
     * Null when the url is not a game page or its second segment is not an integer: /game/abc
     * gives null while /game/42 gives 42.
     */
    private fun getGameId() = if (isGameUrl()) {
        Uri.parse(url).pathSegments.getOrNull(1)?.toIntOrNull()
    } else null

    /**
     * Replaces the pending chooser callback without answering the old one.
     */
    fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
    }

    /**
     * Receives each non-null page title from onReceivedTitle.
     */
    fun setTitleListener(titleListener: ((String) -> Unit)?) {
        this.titleListener = titleListener
    }
}
