/*
 * Lets the signed-in user change their email address. On create it builds an AuthManager and
 * pre-fills the original-email field from the email provider's info. submit checks that the new
 * and confirmation emails match, then calls updateEmail with the new email and the password. When
 * AuthManager reports onLinked, the activity signs in with the same field values and closes on
 * success. onActivityResult hands results to that AuthManager.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.AuthManager
import app.binding.ActivityAccountUpdateEmailBinding
import app.image.ToastUtils
import app.network.LoadingHelper
import com.bc3ts.baoliao.R
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import logging.Logger2

class MMAccountUpdateEmailActivity : BaseRewardActivity() {

    private var authManager: AuthManager? = null

    private lateinit var binding: ActivityAccountUpdateEmailBinding

    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, MMAccountUpdateEmailActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountUpdateEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {  onBackPressed() }

        // Only onLinked is overridden with behaviour; the re-auth, weak-password and signed-in
        // callbacks do nothing here.
        authManager = object : AuthManager(this, FirebaseAuth.getInstance()) {
            override fun onLinked() {
                // The fields are read when the callback runs, not when submit was pressed. A
                // failed login is only logged, and the activity stays open.
                authManager!!.loginWithEmailMaybe(
                    binding.mailEditText.text.toString(),
                    binding.passwordEditText.text.toString()
                )
                    .doOnSubscribe { LoadingHelper.show(this@MMAccountUpdateEmailActivity) }
                    .doFinally { LoadingHelper.hide() }
                    .subscribe({ finish() }, { Logger2.e(it, "") })
            }

            override fun onReauthenticated() {
            }

            override fun onReauthCanceled() {
            }

            override fun onWeakPassword() {
            }

            override fun onSignedIn(provider: String) {
            }
        }

        // If there is no email provider info, the chain yields null and the field is given null.
        val email = authManager?.getProviderInfo(EmailAuthProvider.PROVIDER_ID)?.email
        binding.originalEmailEditText.setText(email)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This line needs authManager, which onCreate assigns before any result can arrive.
        authManager!!.onActivityResult(requestCode, resultCode, data)
    }

    fun submit(view: View) {
        if (TextUtils.isEmpty(binding.mailEditText.text)) {
            ToastUtils.showMessage(getString(R.string.invalid_email))
            return
        }
        val newEmail = binding.mailEditText.text
        val confirmEmail = binding.mailVerifyEditText.text
        if (!TextUtils.equals(newEmail, confirmEmail)) {
            ToastUtils.showMessage(getString(R.string.confirm_email_not_match))
            return
        }

        // The success handler is empty; errors are logged after the loading indicator is hidden.
        authManager!!.updateEmail(
            binding.mailEditText.text.toString(),
            binding.passwordEditText.text.toString()
        )
            .doOnSubscribe { LoadingHelper.show(this) }
            .doOnError { LoadingHelper.hide() }
            .subscribe({  }, { Logger2.e(it, "") })
    }
}
