/*
 * Starts signed out on the accounts seed and drives the sign-in and sign-up screens, checking the
 * Firebase current user and the backend store after each path. Third-party sign-in is completed by
 * handing results to the activity through answer(), using the request codes the screens start
 * with. FirebaseAuth.addAccount creates an existing email account partway through a test.
 */
package com.zaldenex.boom.accounts

import android.app.Activity
import android.content.Intent
import com.bc3ts.baoliao.R
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.zaldenex.boom.MMEmailVerifyActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMSignInActivity
import com.zaldenex.boom.MMSignUpActivity
import com.zaldenex.boom.MMWelcomeActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign up, sign out and in again, guest, phone, Google and Facebook; the sign-in checks. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun signedOut(): AppRun {
        // No user argument, so no Firebase user exists at launch.
        run = AppRun.start(listOf("accounts"))
        run.launch()
        run.assertOn(MMSignInActivity::class.java)
        return run
    }

    /**
     * verify defaults to password, so callers get a matching pair unless they pass another.
     */
    private fun signUp(email: String, password: String, verify: String = password) {
        run.clickText("註冊帳號")
        run.assertOn(MMSignUpActivity::class.java)
        run.type(R.id.editText_mail, email)
        run.type(R.id.editText_password, password)
        run.type(R.id.editText_password_verify, verify)
        run.clickText("註冊")
    }

    @Test
    fun newEmailAccountSignsUpSignsOutSignsInAgainVerifiesAndOnboards() {
        signedOut()
        signUp("new@users.test", "secret1")
        run.assertOn(MMEmailVerifyActivity::class.java)
        // Kept to show the later sign-in returns the same account.
        val uid = FirebaseAuth.getInstance().uid

        run.clickText("登出") // MMAPI.logout: FCM token, Firebase and Google sign-out, settings cleared, restart
        run.waitFor(MMSignInActivity::class.java)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        run.type(R.id.editText_mail, "new@users.test")
        run.type(R.id.editText_password, "secret1")
        run.clickText("登入")
        // A still-unverified email goes back to the verification screen after signing in.
        run.assertOn(MMEmailVerifyActivity::class.java)
        assertEquals(uid, FirebaseAuth.getInstance().uid)

        // Asserts a verification mail for this address can be opened, which marks it verified.
        assertTrue(FirebaseAuth.openVerificationMail("new@users.test"))
        run.click(R.id.button_emailVerifyDone)
        run.assertOn(MMWelcomeActivity::class.java)
        run.clickText("開始使用")
        run.assertOn(MMMainActivity::class.java)
        // The welcome screen's untouched default, the random name, is what gets saved.
        assertEquals("路過的貓", run.backend.store.find("users", uid!!)!!.get("name").asString)
    }

    @Test
    fun signInChecksItsFields() {
        signedOut()
        run.type(R.id.editText_password, "secret1")
        // With no email the format check fails before the password is looked at.
        run.clickText("登入")
        run.assertShows("信箱格式不符")
        run.type(R.id.editText_mail, "amy@users.test")
        run.type(R.id.editText_password, "")
        run.clickText("登入")
        run.assertShows("請輸入密碼")

        // Created only now, so the earlier checks ran with no matching account.
        FirebaseAuth.addAccount("u_amy", "amy@users.test", "secret1", true)
        run.type(R.id.editText_password, "wrong1")
        run.clickText("登入")
        // A wrong password shows the same message as a wrong account and signs nobody in.
        run.assertShows("帳號密碼錯誤")
        run.assertOn(MMSignInActivity::class.java)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signUpChecksItsFieldsAndAnEmailInUse() {
        signedOut()
        FirebaseAuth.addAccount("u_amy", "amy@users.test", "secret1", true)
        // The checks run in order: email format, password confirmation, length, then whether the
        // email is already in use.
        signUp("", "secret1")
        run.assertShows(run.app.getString(R.string.invalid_email))
        run.type(R.id.editText_mail, "other@users.test")
        run.type(R.id.editText_password_verify, "secret2")
        run.clickText("註冊")
        run.assertShows(run.app.getString(R.string.confirm_password_not_match))
        // Three characters, below the six-character minimum.
        run.type(R.id.editText_password, "abc")
        run.type(R.id.editText_password_verify, "abc")
        run.clickText("註冊")
        run.assertShows(run.app.getString(R.string.password_length_minimum_6))

        run.type(R.id.editText_mail, "amy@users.test")
        run.type(R.id.editText_password, "secret1")
        run.type(R.id.editText_password_verify, "secret1")
        run.clickText("註冊")
        // The in-use check is reached only after every field passes, and it keeps the sign-up
        // screen open.
        run.assertShows(run.app.getString(R.string.email_exist))
        run.assertOn(MMSignUpActivity::class.java)
    }

    @Test
    fun guestSignsUpWithARandomNameAndReachesMain() {
        signedOut()
        run.clickText("訪客登入")
        run.waitFor(MMMainActivity::class.java) // anonymous sign-in, random name and sign-up in a row
        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        assertEquals("路過的貓", run.backend.store.find("users", user.uid)!!.get("name").asString)
    }

    @Test
    fun phoneNumberSignsInWithTheSentCode() {
        signedOut()
        run.click(R.id.view_switchToPhone)
        run.type(R.id.editText_phone, "912345678")
        run.clickText("發送驗證碼")
        val code = PhoneAuthProvider.getSentCode("+886912345678")!!
        run.assertShows("已發送")
        // Types a code sure to differ from the sent one: 111111 when the sent code happens to be
        // 000000.
        run.type(R.id.editText_smsCode, "000000".takeIf { it != code } ?: "111111")
        run.clickText("登入/註冊")
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        run.type(R.id.editText_smsCode, code)
        run.clickText("登入/註冊")
        // A new phone user has no backend account yet, so sign-in leads to the welcome screen.
        run.assertOn(MMWelcomeActivity::class.java)
        assertEquals("+886912345678", FirebaseAuth.getInstance().currentUser!!.phoneNumber)
    }

    @Test
    fun googleAndFacebookSignInReachWelcome() {
        signedOut()
        run.click(R.id.imageView_googleSignIn)
        val account = GoogleSignInAccount.zaa("g1", "google-token-1", "g@users.test", "G", null, null, null, 4_102_444_800L, "g1", HashSet<com.google.android.gms.common.api.Scope>())
        // Request code 666 is the one the sign-in screen is expected to start Google sign-in with.
        run.answer(666, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        run.assertOn(MMWelcomeActivity::class.java)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.providerData.any { it.providerId == "google.com" })

        // Signs out directly, without the app's logout, then relaunches from the start.
        FirebaseAuth.getInstance().signOut()
        run.launch()
        run.assertOn(MMSignInActivity::class.java)
        run.clickText("Facebook 登入")
        // run.external records intents sent outside the app; the last one must be the Facebook
        // login.
        assertEquals(LoginManager.ACTION_LOGIN, run.external.last().action)
        // The access token goes in as an extra of the login result.
        run.answer(LoginManager.REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1"))
        run.assertOn(MMWelcomeActivity::class.java)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.providerData.any { it.providerId == "facebook.com" })
    }
}
