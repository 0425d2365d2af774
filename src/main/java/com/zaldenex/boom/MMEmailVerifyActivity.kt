/*
 * Shows the signed-in user's address and offers three actions: resend the verification mail, check
 * again, or sign out through MMAPI. The check reloads the Firebase user first, because the cached
 * user keeps its old verified flag until it is reloaded; only then is currentUser read again.
 * Resend and check do nothing when no user is signed in.
 */
package com.zaldenex.boom

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.image.ToastUtils
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import rxfirebase.ProfileUpdater

/**
 * 以 email 註冊、信箱尚未驗證的帳號停在這裡：可重寄驗證信；驗證後回到啟動畫面重新檢查帳號
 */
class MMEmailVerifyActivity : BaseRewardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verify)

        val user = FirebaseAuth.getInstance().currentUser
        findViewById<TextView>(R.id.textView_emailVerifyMessage).text =
            getString(R.string.email_verify_message, user?.email ?: "")
        findViewById<Button>(R.id.button_emailVerifyDone).setOnClickListener { checkVerified() }
        findViewById<Button>(R.id.button_emailVerifyResend).setOnClickListener { resendMail() }
        findViewById<Button>(R.id.button_emailVerifySignOut).setOnClickListener { MMAPI.instance.logout(this) }
    }

    private fun resendMail() {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // On failure the exception's message is toasted; on success the toast only confirms the
        // mail was sent.
        user.sendEmailVerification()
            .addOnSuccessListener { ToastUtils.showToast(getString(R.string.email_verify_sent)) }
            .addOnFailureListener { e -> ToastUtils.showToast(e.message) }
    }

    /** 重新讀取 Firebase 使用者；已驗證就回到 MMIntroActivity 走一次登入檢查 */
    private fun checkVerified() {
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // The reload runs first so isEmailVerified reflects the server's current state rather than
        // the value held since sign-in.
        ProfileUpdater.reload(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Comparing to true also treats a user who is gone after the reload as not
                // verified.
                if (FirebaseAuth.getInstance().currentUser?.isEmailVerified == true) {
                    // Going back to the intro screen and finishing this one makes the account
                    // checks run again from there.
                    startActivity(Intent(this, MMIntroActivity::class.java))
                    finish()
                } else {
                    ToastUtils.showToast(getString(R.string.email_verify_not_yet))
                }
            }, { e -> Logger2.logError(e, "") })
    }
}
