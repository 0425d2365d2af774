/*
 * Drives the account settings screens through AppRun on the accounts seed. Each test starts signed
 * in, or as a guest, and reaches MMAccountSettingActivity from the main screen. It then walks the
 * linking and editing screens, checking the visible rows and afterwards the Firebase user or
 * backend store. The first test is one chain whose steps depend on each other. The email and
 * password changed midway are the ones used at the final sign-in, and deletion comes last because
 * it ends the session.
 */
package com.zaldenex.boom.accounts

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.bc3ts.baoliao.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.zaldenex.boom.MMAccountLinkEmailActivity
import com.zaldenex.boom.MMAccountLinkPhoneActivity
import com.zaldenex.boom.MMAccountSettingActivity
import com.zaldenex.boom.MMAccountUpdateEmailActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMPasswordEditActivity
import com.zaldenex.boom.MMSignInActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The account screen, linking a phone, Google (and unlinking it) and an email, a new email and password, deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityJobTest {
    /**
     * Assigned at the start of each test; stop() closes it.
     */
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * The settings screen is opened by intent after the main screen has loaded, not by tapping
     * through menus.
     */
    private fun accountScreen(user: String = "u_amy"): AppRun {
        run = AppRun.start(listOf("accounts"), user = user)
        run.launch()
        run.assertOn(MMMainActivity::class.java)
        run.clickText("我的") // the profile tab loads the user's own profile, which deletion asks the name of
        run.launch(Intent(run.app, MMAccountSettingActivity::class.java))
        run.assertOn(MMAccountSettingActivity::class.java)
        return run
    }

    /** The account screen refreshes its rows on resume, from the reloaded Firebase user. */
    private fun backOnAccountScreen() {
        // settle lets the resume refresh finish before the rows are read.
        run.settle()
        run.assertOn(MMAccountSettingActivity::class.java)
    }

    /**
     * Rows read either 未綁定 or 已綁定 followed by a newline and the linked value.
     */
    private fun googleRow() = run.current!!.findViewById<android.widget.TextView>(R.id.textView_googleAccountInfo)!!.text.toString()

    private fun emailRow() = run.current!!.findViewById<android.widget.TextView>(R.id.textView_emailAccountInfo)!!.text.toString()

    @Test
    fun linkedMethodsPhoneLinkNewEmailNewPasswordAndDeletion() {
        accountScreen()
        assertEquals("已綁定\namy@users.test", emailRow())
        // Each row's label shows beside its value.
        assertTrue(listOf(R.id.view_email, R.id.view_phone, R.id.view_google, R.id.view_facebook).all { run.current!!.findViewById<android.view.View>(it)!!.height > 0 })
        // At least one row, such as the phone, starts unlinked.
        run.assertShows("未綁定")

        run.clickText("手機號碼")
        run.assertOn(MMAccountLinkPhoneActivity::class.java)
        // Typed without a country code; the row later shows +886 in front, so 987654321 becomes
        // +886987654321.
        run.type(R.id.editText_phone, "987654321")
        run.clickText("發送驗證碼") // the phone-status lookup is an absolute URL: its error branch sends the code
        // Reads back the code sent to the full number, so the test types the right one.
        run.type(R.id.editText_smsCode, PhoneAuthProvider.getSentCode("+886987654321")!!)
        run.clickText("綁定")
        backOnAccountScreen()
        run.assertShows("已綁定\n+886987654321")

        run.clickText("Google") // links through Google's sign-in screen, whose answer comes back here
        // Builds the account the Google sign-in screen returns to the caller.
        val account = GoogleSignInAccount.zaa("g1", "google-token-1", "g@users.test", "G", null, null, null, 4_102_444_800L, "g1", HashSet<Scope>())
        // Delivered as the result for request code 777, the code this screen's Google linking is
        // expected to start with.
        run.answer(777, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        run.settle()
        assertTrue(googleRow().startsWith("已綁定"))
        run.clickText("Google") // a linked provider offers unlinking
        run.clickText("解除綁定")
        run.assertShows("解除帳號綁定了")
        assertEquals("未綁定", googleRow())
        // Checks the unlink reached the Firebase user, not only the row text.
        assertFalse(FirebaseAuth.getInstance().currentUser!!.providerData.any { it.providerId == "google.com" })

        run.clickText("電子郵件")
        run.assertOn(MMAccountUpdateEmailActivity::class.java)
        run.type(R.id.editText_mail, "amy2@users.test")
        run.type(R.id.editText_mail_verify, "amy2@users.test")
        // The current password goes with the new address.
        run.type(R.id.editText_password, "password")
        run.clickText("送出")
        backOnAccountScreen()
        assertEquals("已綁定\namy2@users.test", emailRow())

        run.clickText("修改密碼")
        run.assertOn(MMPasswordEditActivity::class.java)
        run.type(R.id.editText_userPassword, "password")
        run.type(R.id.editText_userNewPassword, "newpass1")
        run.type(R.id.editText_userNewPasswordConfirm, "newpass1")
        run.clickText("儲存")
        run.assertShows(run.app.getString(R.string.password_updated))
        // Leaves the password screen for the account screen, where the delete row is.
        run.back()

        run.clickText("刪除帳號")
        // 艾咪 must match the loaded profile's name, which is why the profile tab was opened first.
        dialogInput().setText("艾咪")
        run.clickText("確定刪除")
        // waitFor rather than assertOn, since the sign-out and restart run on timers.
        run.waitFor(MMSignInActivity::class.java)
        // The backend keeps the user row and only flags it deleted.
        assertTrue(run.backend.store.find("users", "u_amy")!!.get("deleted").asBoolean)
        run.type(R.id.editText_mail, "amy2@users.test")
        run.type(R.id.editText_password, "newpass1")
        run.clickText("登入")
        // Signing in with the latest credentials leaves no user, showing the Firebase account is
        // gone too.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun guestLinksAnEmail() {
        // No user is given, so launch ends on the sign-in screen.
        run = AppRun.start(listOf("accounts"))
        run.launch()
        run.clickText("訪客登入")
        run.waitFor(MMMainActivity::class.java)
        run.clickText("我的")
        // the tab's profile header (R.id.profileView) shows a guest "連結帳號"
        run.current!!.findViewById<android.view.View>(R.id.profileView)!!.findViewById<android.view.View>(R.id.view_linkAccount)!!.performClick()
        // Runs the work the tap started until the account screen is on top.
        run.follow()
        assertEquals("未綁定", emailRow())
        run.clickText("電子郵件")
        run.assertOn(MMAccountLinkEmailActivity::class.java)
        run.type(R.id.editText_mail, "guest@users.test")
        run.type(R.id.editText_password, "secret1")
        run.type(R.id.editText_password_verify, "secret2")
        run.clickText("送出")
        // A mismatched confirmation is rejected first; the corrected pair then goes through.
        run.assertShows(run.app.getString(R.string.confirm_password_not_match))
        run.type(R.id.editText_password_verify, "secret1")
        run.clickText("送出")
        backOnAccountScreen()
        assertEquals("已綁定\nguest@users.test", emailRow())
        // Linking the email turns the anonymous user into a permanent one.
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    @Test
    fun securityScreensCheckWhatIsTyped() {
        accountScreen()
        run.clickText("修改密碼")
        run.type(R.id.editText_userPassword, "wrong1")
        run.type(R.id.editText_userNewPassword, "newpass1")
        run.type(R.id.editText_userNewPasswordConfirm, "newpass2")
        run.clickText("儲存")
        // The confirmation mismatch is reported before the current password is checked; only a
        // matching pair reaches the wrong-password message.
        run.assertShows(run.app.getString(R.string.confirm_password_not_match))
        run.type(R.id.editText_userNewPasswordConfirm, "newpass1")
        run.clickText("儲存")
        run.assertShows(run.app.getString(R.string.wrong_password))
        run.back()

        run.clickText("電子郵件")
        run.type(R.id.editText_mail, "amy2@users.test")
        run.type(R.id.editText_mail_verify, "amy3@users.test")
        run.clickText("送出")
        // Mismatched addresses are rejected without typing a password.
        run.assertShows(run.app.getString(R.string.confirm_email_not_match))
        run.back()

        run.clickText("刪除帳號")
        dialogInput().setText("別人")
        run.clickText("確定刪除")
        run.assertShows("名稱不符")
        // A missing field also counts as not deleted.
        assertFalse(run.backend.store.find("users", "u_amy")!!.has("deleted") &&
            run.backend.store.find("users", "u_amy")!!.get("deleted").asBoolean)
        // A failed name check leaves the session signed in.
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }

    /** The input of the shown dialog that has one (the Play services dialog of each resume has none). */
    private fun dialogInput(): EditText = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { dialog ->
        generateSequence(listOf(dialog.window!!.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().toList()
    }.filterIsInstance<EditText>().first()
}
