/*
 * Each test starts an AppRun from the start seed with a given signed-in Firebase user, launches
 * the app and checks which activity ends on top. Some also check what the backend's answers left
 * in MMFavor's settings. run is kept so the @After step closes it even when an assertion fails.
 * Two tests call AppRun.start themselves, to change the backend's data or routes before launch
 * runs the chain.
 */
package com.zaldenex.boom

import backend.ApiError
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MMIntroActivity's launch chain against the Firebase and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LaunchChainTest {
    /**
     * Null until a test starts a run, in which case stop() closes nothing.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.close()
    }

    /**
     * Starts and launches in one step; the seed names the backend data set loaded.
     */
    private fun launch(user: String?, emailVerified: Boolean = true, seed: String = "start"): AppRun =
        AppRun.start(listOf(seed), user, emailVerified).also { run = it; it.launch() }

    @Test
    fun knownUserGetsConfigAndCheckThenTheMainScreen() {
        val run = launch("u_start")
        assertEquals(MMMainActivity::class.java.name, run.screen().activity)
        // The five tab labels show the main screen was fully built, not merely started.
        assertTrue(run.screen().texts.containsAll(listOf("首頁", "社團", "聊天", "通知", "我的")))
        // /auth/check's permission is kept, and /config's media URL points at the backend
        assertEquals(1, MMFavor.getInstance().setting.userPermission.userPostVideoPermission)
        // Compared without a trailing slash, which the backend's base URL may carry.
        assertEquals(run.backend.baseUrl.trimEnd('/'), MMFavor.getInstance().setting.appConfig.app.appMediaBaseUrl)
    }

    @Test
    fun signedOutGoesToSignIn() {
        assertEquals(MMSignInActivity::class.java.name, launch(null).screen().activity)
    }

    @Test
    fun firebaseUserWithoutAccountGoesToWelcome() {
        // the backend answers 403 / 1002 for a uid it does not know
        assertEquals(MMWelcomeActivity::class.java.name, launch("u_newcomer").screen().activity)
    }

    @Test
    fun unverifiedEmailGoesToEmailVerifyAndBackAfterTheLink() {
        val run = launch("u_start", emailVerified = false)
        assertEquals(MMEmailVerifyActivity::class.java.name, run.screen().activity)
        run.clickText("重新寄送驗證信")
        // Acts as the user opening the mailed link, so the done button then finds the email
        // verified.
        com.google.firebase.auth.FirebaseAuth.openVerificationMail("ming@users.test")
        run.clickText("我已完成驗證")
        assertEquals(MMMainActivity::class.java.name, run.screen().activity)
    }

    @Test
    fun deletedAccountShowsTheLoginErrorAndStaysOnIntro() {
        val run = AppRun.start(listOf("start"), "u_start").also { run = it }
        // Marked deleted before launch, so the first backend check already sees it.
        run.backend.store.find("users", "u_start")!!.addProperty("deleted", true)
        run.launch()
        assertEquals(MMIntroActivity::class.java.name, run.screen().activity)
        assertTrue(run.screen().texts.contains("此帳號已刪除"))
    }

    @Test
    fun updateCodeStartsInAppUpdateInsteadOfNavigating() {
        val run = AppRun.start(listOf("start"), "u_start").also { run = it }
        // Every auth check now fails with 400 and the code the test name calls an update code.
        run.backend.router.replace("GET", "/auth/check") { throw ApiError(400, 9487, "請更新到最新版本") }
        val intro = run.launch() as MMIntroActivity
        assertEquals(MMIntroActivity::class.java.name, run.screen().activity)
        // The intro screen must still be live, not finishing into another screen.
        assertTrue(!intro.isFinishing)
    }
}
