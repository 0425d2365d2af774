/*
 * Drives sign-in by SMS code, by email and password, or as a guest, and also offers a
 * password-reset dialog and a 60-second lock on the SMS button. Which branch of signIn runs
 * depends only on whether the phone table or the email table is visible, and switchToEmail and
 * switchToPhone flip that visibility. The SMS button passes the full number to
 * mmFirebaseAuthHelper with two callbacks: one disposes the countdown and the other starts it.
 * startCountdown locks the phone inputs and the button. enableResend unlocks them when the timer
 * completes or is disposed, so timerDisposable is the state shared by these steps.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.trello.rxlifecycle3.android.ActivityEvent
import app.binding.SignInBinding2
import app.analytics.AuthManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger2

class MMSignInActivity : AuthBaseActivity() {
    /**
     * Holds the running countdown and is null before the first one; disposing it re-enables the
     * SMS button through doOnDispose.
     */
    var timerDisposable: Disposable? = null
    lateinit var binding: SignInBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SignInBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The trailing lambda starts the countdown and the other disposes it; sendSignInCode
        // decides when each one runs.
        binding.textViewGetSmsCode.setOnClickListener {
            mmFirebaseAuthHelper.sendSignInCode(binding.countryCodePicker.fullNumberWithPlus, {
                disposeTimer()
            }) {
                startCountdown()
            }
        }

        // Links the phone field to the picker, so fullNumberWithPlus joins the chosen country code
        // with the typed number.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.editTextPhone)

        // 连结跟协议
        val ss = SpannableString("註冊／登入即代表您同意遵守 使用條款 和 隱私政策。")
        // Each span starts at the index of its word and covers four characters, which is that
        // word's length, so the searched word must stay in the sentence exactly as written.
        var start = "註冊／登入即代表您同意遵守 使用條款 和 隱私政策。".indexOf("使用條款")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                MMBoomWebviewActivity.openUrlInMode(activityContext, MMAPI.termsUrl, 2)
            }
        }, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = "註冊／登入即代表您同意遵守 使用條款 和 隱私政策。".indexOf("隱私政策")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                MMBoomWebviewActivity.openUrlInMode(activityContext, MMAPI.privacyUrl, 2)
            }
        }, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textViewRule.text = ss
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.textViewRule.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows a dialog that asks for the mail address; v is not used.
     */
    fun sendPasswordMail(v: View) {
        val inflater = layoutInflater
        val forgetView = inflater.inflate(com.bc3ts.baoliao.R.layout.dialog_forgot_password, null)
        val inputMail = forgetView.findViewById<View?>(R.id.editText_mail) as EditText
        AlertDialog.Builder(this).apply {
            setTitle("忘記密碼")
            setView(forgetView)
            setPositiveButton("寄發修改連結", DialogInterface.OnClickListener { dialog, _ ->
                if (!TextUtils.isEmpty(inputMail.getText())) {
                    AuthManager.sendPasswordResetEmail(activityContext, FirebaseAuth.getInstance(), inputMail.getText().toString())
                        .subscribe({ }, ErrorLogger)
                } else {
                    Logger2.info("信箱格式不符")
                    Snackbar.make(binding.contentView, "請輸入註冊信箱", Snackbar.LENGTH_SHORT).show()
                }
            })
        }.show()
    }

    /**
     * Disposing a live timer fires doOnDispose, so this also restores the resend controls; on a
     * null or finished timer it does nothing.
     */
    fun disposeTimer() {
        timerDisposable?.dispose()
    }

    @SuppressLint("CheckResult")
    fun startCountdown() {
        // Stopping an earlier timer first runs its doOnDispose, which briefly re-enables the
        // controls before the lines below lock them again.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }
        binding.editTextPhone.isEnabled = false
        binding.countryCodePicker.isEnabled = false
        binding.viewGetSmsCode.setBackgroundResource(com.bc3ts.baoliao.R.drawable.mm_shape_mama_solid_gray_f5f5f5)
        binding.textViewGetSmsCode.isClickable = false
        val RESEND_TIME = 60 // 發送時間60秒

        // Emits 0 through 60 (61 values), the first at once and then one per second, so the label
        // counts 60, 59 … 0 over about a minute. Ticks arrive on RxJava's computation scheduler,
        // so observeOn moves them to the main thread before views are touched; the lifecycle
        // binding ends the stream on DESTROY.
        timerDisposable = Observable.intervalRange(0, RESEND_TIME.toLong() + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .doOnComplete { enableResend() }
            .doOnDispose { enableResend() }
            .subscribe { time ->
                binding.textViewGetSmsCode.text = "已發送 (" + (RESEND_TIME - time!!) + ")"
                Logger2.debug(time)
                // At time 60 the label shows 0 and the subscription is disposed, which runs
                // enableResend through doOnDispose.
                if (time >= RESEND_TIME) {
                    timerDisposable?.dispose()
                }
            }
    }

    /**
     * Undoes the locking done by startCountdown and resets the label; it is reached from both
     * doOnComplete and doOnDispose.
     */
    private fun enableResend() {
        binding.editTextPhone.isEnabled =  true
        binding.countryCodePicker.isEnabled = true
        binding.viewGetSmsCode.setBackgroundResource(com.bc3ts.baoliao.R.drawable.mm_shape_mama_stroke_gray_9b9b9b)
        binding.textViewGetSmsCode.isClickable = true
        binding.textViewGetSmsCode.text = "發送驗證碼"
    }

    /**
     * The visible table picks the method. With the phone table shown, the SMS code is passed as
     * typed, even when empty. With the email table shown, both fields must be non-empty. With
     * neither shown, nothing happens.
     */
    fun signIn(view: View) {
        val firebaseAuthHelper = mmFirebaseAuthHelper
        if (binding.viewPhoneTable.visibility == View.VISIBLE) {
            firebaseAuthHelper?.signInWithSmsCode(binding.editTextSmsCode.text.toString())
            return
        }
        if (binding.viewEmailTable.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(binding.editTextMail.text)) {
                Logger2.info("信箱格式不符")
                Snackbar.make(binding.contentView, "信箱格式不符", Snackbar.LENGTH_SHORT).show()
                return
            }
            if (TextUtils.isEmpty(binding.editTextPassword.text)) {
                Logger2.info("請輸入密碼")
                Snackbar.make(binding.contentView, "請輸入密碼", Snackbar.LENGTH_SHORT).show()
                return
            }
            val email = binding.editTextMail.text.toString()
            val password = binding.editTextPassword.text.toString()
            firebaseAuthHelper!!.signInWithEmail(email, password)
        }

    }

    fun signInAsGuest(view: View) {
        mmFirebaseAuthHelper.signInAnonymously()
    }

    fun signInAsGuestFastPost(view: View) {
        // Sets the inherited authForOffLine flag before running the same anonymous sign-in as
        // signInAsGuest.
        authForOffLine = true
        signInAsGuest(view)
    }

    /**
     * Shows the email table and the link back to phone, which makes signIn take its email branch.
     */
    fun switchToEmail(view: View) {
        binding.viewSwitchToEmail.visibility = View.GONE
        binding.viewSwitchToPhone.visibility = View.VISIBLE
        binding.viewPhoneTable.visibility = View.GONE
        binding.viewEmailTable.visibility = View.VISIBLE
        binding.textViewSubmit.text = "登入"
    }

    /**
     * Restores the phone layout, which signIn checks in order to take its SMS branch.
     */
    fun switchToPhone(view: View) {
        binding.viewSwitchToEmail.visibility = View.VISIBLE
        binding.viewSwitchToPhone.visibility = View.GONE
        binding.viewPhoneTable.visibility = View.VISIBLE
        binding.viewEmailTable.visibility = View.GONE
        binding.textViewSubmit.text = "登入/註冊"
    }

    /**
     * Single shared error callback for the reset-mail request; it logs the throwable with an empty
     * message.
     */
    private object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(cause: Throwable) {
            Logger2.error(cause, "")
        }
    }

}
