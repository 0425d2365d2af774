/*
 * Sign-up screen that builds a consent sentence with two clickable phrases and validates the
 * sign-up form. onCreate inflates the binding and attaches spans that open the terms and privacy
 * pages in MMBoomWebviewActivity. signUp checks the email, then checks that both password fields
 * are filled, then checks that they match. It stops at the first failure, logging the message and
 * showing a Snackbar. Only when all three checks pass does it hand the email and password to
 * mmFirebaseAuthHelper. signUp reads binding, so it depends on onCreate having run first.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.zaldenex.boom.api.MMAPI
import app.binding.SignUpBinding
import logging.Logger2

class MMSignUpActivity : AuthBaseActivity() {

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The link ranges below are found by searching this exact string, so each searched phrase
        // must appear in it unchanged.
        val str = "註冊／登入即代表您同意遵守 使用條款 和 隱私政策。"
        val spannableString = SpannableString(str)

        // indexOf returns -1 when the phrase is absent, which would give setSpan a negative start;
        // here the phrase begins at index 14.
        val startStrAgree = str.indexOf(
            string = "使用條款"
        )
        // The end index is exclusive: start 14 plus length 4 gives 18, so the span covers 14 until
        // 18. The privacy phrase later works out the same way, from 21 until 25.
        val endStrAgree = startStrAgree + "使用條款".length
        val agreementClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MMBoomWebviewActivity.openUrlInMode(
                    context = this@MMSignUpActivity.activityContext,
                    url = MMAPI.termsUrl,
                    mode = 2
                )
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span; the
        // sentence here never changes after this.
        spannableString.setSpan(
            agreementClick,
            startStrAgree,
            endStrAgree,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startStrPrivacy = str.indexOf(
            string = "隱私政策"
        )
        val endStrPrivacy = startStrPrivacy + "隱私政策".length
        val privacyClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MMBoomWebviewActivity.openUrlInMode(
                    context = this@MMSignUpActivity.activityContext,
                    url = MMAPI.privacyUrl,
                    mode = 2
                )
            }
        }
        // Both spans open the web page in the same mode.
        spannableString.setSpan(
            privacyClick,
            startStrPrivacy,
            endStrPrivacy,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.ruleText.text = spannableString
        // A TextView only passes touches to ClickableSpan objects when LinkMovementMethod is set,
        // so without this line neither phrase would react.
        binding.ruleText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Validation order matters: the email is checked first, then password presence, then password
     * equality, and each failure returns before the next check.
     */
    fun signUp(view: View) {
        // TextUtils.isEmpty treats null and zero-length text as empty; whitespace-only input
        // passes this check.
        if (TextUtils.isEmpty(binding.mailInput.text)) {
            getString(R.string.invalid_email).apply {
                Logger2.log(text = this)
                Snackbar.make(binding.container, R.string.invalid_email, Snackbar.LENGTH_SHORT)
                    .show()
            }
            return
        }

        // This check stops the flow if either password field is empty; the length of the text is
        // not compared here.
        if (TextUtils.isEmpty(binding.passwordInput.text) || TextUtils.isEmpty(binding.passwordVerifyInput.text)) {
            getString(R.string.password_length_minimum_6).apply {
                Logger2.log(text = this)
                Snackbar.make(binding.container, R.string.password_length_minimum_6, Snackbar.LENGTH_SHORT)
                    .show()
            }
            return
        }

        // TextUtils.equals compares the two fields by content, so "abc123" against "abc124" fails
        // and identical text passes.
        if (!TextUtils.equals(binding.passwordInput.text, binding.passwordVerifyInput.text)) {
            getString(R.string.confirm_password_not_match).apply {
                Logger2.log(text = this)
                Snackbar.make(binding.container, R.string.confirm_password_not_match, Snackbar.LENGTH_SHORT)
                    .show()
            }
            return
        }

        // The editable text is turned into Strings only after all checks have passed.
        val email = binding.mailInput.text.toString()
        val password = binding.passwordInput.text.toString()

        // This class does not observe the result of registration.
        mmFirebaseAuthHelper.registerWithEmail(email, password)
    }
}
