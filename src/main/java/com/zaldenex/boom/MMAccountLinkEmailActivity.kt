/*
 * Lets the user add an email and password login to their account through an AuthManager. submit
 * checks the three inputs and asks the manager to link the email. When the manager reports
 * onLinked, the activity signs in with the same email and the confirmed password and closes once
 * that sign-in emits. Activity results are passed on to the manager, so onCreate must have created
 * it before any result arrives.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.AuthManager
import app.binding.AccountLinkEmailBinding
import app.image.ToastUtils
import app.network.LoadingHelper
import com.google.firebase.auth.FirebaseAuth
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity

class MMAccountLinkEmailActivity : BaseRewardActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MMAccountLinkEmailActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate; submit and onLinked both read the input fields through it.
     */
    lateinit var binding: AccountLinkEmailBinding
    var authPresenter: AuthManager? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The !! assumes onCreate has already assigned authPresenter, and this line throws if it
        // has not.
        authPresenter!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AccountLinkEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener{
            onBackPressed()
        }



        // The other callbacks of this anonymous subclass take no action, so only a successful link
        // moves the screen forward.
        authPresenter = object: AuthManager(this, FirebaseAuth.getInstance()) {

            override fun onReauthenticated() {
                TODO("Not yet implemented")
            }

            override fun onLinked() {
                // The confirm field is used here, and submit has already required it to match
                // passwordInput.
                authPresenter!!.loginWithEmailMaybe(
                    binding.mailInput.text.toString(),
                    binding.passwordVerifyInput.text.toString()
                )
                    .doOnSubscribe {
                        // Shows the indicator again for the sign-in, and doFinally hides it
                        // whether the sign-in ends normally or with an error.
                        LoadingHelper.showLoading(this@MMAccountLinkEmailActivity)
                    }
                    .doFinally {
                        LoadingHelper.hideLoading()
                    }
                    .subscribe{
                        // The screen closes only when the sign-in emits a value.
                        finish()
                    }
            }

            override fun onReauthFailed() {
            }

            override fun onSignedIn(userString: String) {

            }
            override fun onWeakPassword() {
            }
        }
    }

    fun submit(view: View) {
        // Only emptiness is checked here, not the email's format.
        if (TextUtils.isEmpty(binding.mailInput.text)) {
            ToastUtils.showMessage(getString(R.string.invalid_email))
            return
        }

        // Only an empty password is rejected in this method; its length is not checked.
        if (TextUtils.isEmpty(binding.passwordInput.text)) {
            ToastUtils.showMessage(getString(R.string.password_length_minimum_6))
            return
        }
        val password = binding.passwordInput.text
        // TextUtils.equals compares the character contents of the two fields, so "abc123" and
        // "abc124" stop here.
        if (!TextUtils.equals(password, binding.passwordVerifyInput.text)) {
            ToastUtils.showMessage(getString(R.string.confirm_password_not_match))
            return
        }
        // The indicator shown here is next hidden by the doFinally of the sign-in chain that
        // onLinked starts.
        LoadingHelper.showLoading(this)
        authPresenter?.linkWithEmail(binding.mailInput.text.toString(), binding.passwordVerifyInput.text.toString())
    }
}
