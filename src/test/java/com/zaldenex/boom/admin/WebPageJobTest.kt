package com.zaldenex.boom.admin

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TabHost
import com.bc3ts.baoliao.R
import com.google.firebase.messaging.RemoteMessage
import com.zaldenex.boom.MMBoomWebViewFragment
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.MMFirebaseMessagingService
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.assertShows
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64
import java.util.concurrent.Executors

/** A push opens a page of the app's site in the in-app browser; its JS bridge and a boom:// link; links from a cold start. */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun pushOpensThePageWhichSignsInAndLinksIntoTheApp() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        run.launch()
        run.assertOn(MMMainActivity::class.java)

        // A push carrying a page of the site; the user taps its notification.
        val page = "https://www.portal-b.example/event/7"
        Robolectric.buildService(MMFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("push@test").addData("title", "活動").addData("url", page).build())
        val manager = run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        run.launch(shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent)
        run.assertOn(MMBoomWebviewActivity::class.java)
        val web = run.current!!.findViewById<WebView>(R.id.webView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // The page asks the bridge for a token and gets it back through loginByToken.
        (shadowOf(web).getJavascriptInterface("android") as MMBoomWebViewFragment.MMJavaScriptCallAndroid).getToken()
        run.settle()
        val js = shadowOf(web).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:loginByToken('"))
        val claims = String(Base64.getUrlDecoder().decode(js.substringAfter("('").split('.')[1]))
        assertTrue(claims, claims.contains("\"uid\":\"u_admin\""))

        // A boom:// link on the page opens the profile in the app.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "boom://user_profile/u_bob"))
        run.follow()
        run.assertOn(MMUserActivity::class.java)
        run.assertShows("阿伯")
    }

    /** A link builds its back stack (MMIntroActivity clearing the task, then the main screen on top). */
    @Test
    fun linksFromAColdStartLandOnTheMainScreen() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://bbbox")))
        run.assertOn(MMMainActivity::class.java)
        assertEquals(3, run.current!!.findViewById<TabHost>(android.R.id.tabhost)!!.currentTab)   // 爆爆盒
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://no-such-place")))
        run.assertOn(MMMainActivity::class.java)
    }

    /** A file picker closed without a pick answers the page, which can then open the picker again. */
    @Test
    fun closedFilePickerAnswersThePage() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        run.launch()
        val screen = run.launch(MMBoomWebviewActivity.buildIntent(run.app, "https://www.portal-b.example/event/7", 1))!!
        val web = screen.findViewById<WebView>(R.id.webView)!!
        var answered = false
        shadowOf(web).webChromeClient.onShowFileChooser(web, { answered = true }, null)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(answered)
    }

    /** A game page's 建立捷徑 asks the launcher to pin the shortcut with an immutable PendingIntent. */
    @Test
    fun gameShortcutIsPinnedWithAnImmutablePendingIntent() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        run.launch()
        run.launch(MMBoomWebviewActivity.buildIntent(run.app, Uri.parse(MMAPI.userImageUrl).buildUpon().path("game/1").build().toString(), 1))
        run.clickText("建立捷徑")
        assertNotNull(PendingIntent.getBroadcast(run.app, 0, Intent(), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
    }

    /** After a rotation the page's location prompt is shown on the screen as it is now. */
    @Test
    fun locationPromptAfterRotationShowsOnTheNewScreen() {
        run = AppRun.start(listOf("admin"), user = "u_admin")
        val screen = Robolectric.buildActivity(MMBoomWebviewActivity::class.java,
            MMBoomWebviewActivity.buildIntent(run.app, "https://www.portal-b.example/event/7", 1)).setup().recreate()
        val web = screen.get().findViewById<WebView>(R.id.webView)!!
        shadowOf(web).webChromeClient.onGeolocationPermissionsShowPrompt("https://www.portal-b.example", null)
        val owner = generateSequence(ShadowDialog.getLatestDialog().context) { (it as? ContextWrapper)?.baseContext }.first { it is Activity }
        assertSame(screen.get(), owner)
    }

    /** A page of the site, opened while nobody is signed in, asks the bridge for the uid. */
    @Test
    fun uidBridgeAnswersNullWhenSignedOut() {
        run = AppRun.start(listOf("admin"))
        val screen = run.launch(MMBoomWebviewActivity.buildIntent(run.app, "https://www.portal-b.example/event/7", 2))!!
        val bridge = shadowOf(screen.findViewById<WebView>(R.id.webView)!!).getJavascriptInterface("android") as MMBoomWebViewFragment.MMJavaScriptCallAndroid
        val uid = Executors.newSingleThreadExecutor().submit<String?> { bridge.getUid() }   // the WebView calls its bridge off the main thread
        run.settle()
        assertNull(uid.get())
    }
}
