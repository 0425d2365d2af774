/*
 * Sign-in screen that makes the user sign in again, by phone code, email and password, Facebook or
 * Google, and opens account settings only when the account signed in matches the one already
 * active. All sign-in work goes through one SignInManager built in onCreate. Its callbacks decide
 * what happens next, and onActivityResult and the click handlers depend on it already existing.
 * The send-code button hands startCountdown and stopCountdown to the manager. The countdown locks
 * the phone field and send button until the Rx stream ends, is disposed, or the activity is
 * destroyed.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMCustomAppCompactActivity

import app.image.ToastUtils
import app.analytics.AuthManager
import app.analytics.FirebaseUploadTool
import app.boom.core.auth.SignInManager
import logging.Logger2

import java.util.concurrent.TimeUnit

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import com.trello.rxlifecycle3.android.ActivityEvent

class MMAccountSettingSignInActivity : MMCustomAppCompactActivity() {

    /**
     * Handle of the current countdown. Only this class can replace it, and startCountdown and
     * stopCountdown dispose it.
     */
    var countdownDisposable: Disposable? = null
        private set
    @JvmField var mEditTextMail: EditText? = null
    @JvmField var mEditTextPassword: EditText? = null
    private var signInManager: SignInManager? = null

    /**
     * Disposing runs the doOnDispose block set in startCountdown, which unlocks the phone field
     * and resets the button label. A null handle means no countdown was ever started, so nothing
     * happens.
     */
    fun stopCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
    }

    /**
     * Results of flows started through the manager come back to this activity, so they are passed
     * on. This relies on onCreate having set signInManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signInManager!!.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting_sign_in)
        ButterKnife.bind(this)
        val firebaseAuth = FirebaseAuth.getInstance()
        // The failed, started and cancelled callbacks are empty, so those outcomes leave the
        // screen as it is.
        signInManager = object : SignInManager(this, firebaseAuth) {
            public override fun onSignInFailed() {

            }

            public override fun onSignInStarted() {

            }

            public override fun onSignInSucceeded() {
                // Success counts only if the new user's uid equals the uid of the default
                // FirebaseAuth instance. On a match the user goes on to MMAccountSettingActivity
                // and this screen finishes. Otherwise a toast is shown and the screen stays open
                // for another try.
                if (signInManager!!.signedInUser().uid == FirebaseAuth.getInstance().uid) {
                    Logger2.log("一")
                    val fbuser = FirebaseAuth.getInstance(FirebaseUploadTool.getAuthEditApp()).currentUser
                    Logger2.log("二")
                    Logger2.log("三")
                    // These two lines only log the edit app's last sign-in timestamp and the
                    // server time minus 300000. Neither value changes the flow.
                    Logger2.debug(fbuser!!.metadata!!.lastSignInTimestamp)
                    Logger2.debug(MMAPI.getInstance().currentServerTime - 300000)
                    MMAccountSettingActivity.start(this@MMAccountSettingSignInActivity)
                    finish()
                } else {
                    ToastUtils.showMessage("您登入的帳號與現在使用中的這個帳號不相符")
                }
            }

            public override fun onClose() {
                finish()
            }

            public override fun onSignInCancelled() {

            }
        }
        // The phone number is read at the moment of the tap. The first lambda lets the manager
        // stop the countdown and the second lets it start one.
        findViewById<TextView>(R.id.tvSendCode).setOnClickListener {
            signInManager?.sendVerificationCode(findViewById<EditText>(R.id.etPhone).text.toString(), { stopCountdown() }, { startCountdown() })
        }
    }

    companion object {

        /**
         * Opens this screen from the given activity with no extras.
         */
        fun launch(context: Activity) {
            context.startActivity(Intent(context, MMAccountSettingSignInActivity::class.java))
        }
    }
    /**
     * An older countdown is disposed before the lock steps run. Its doOnDispose restore fires
     * during dispose, so doing it later would undo the new lock.
     */
    fun startCountdown() {
        if ((countdownDisposable != null)) {
            if (countdownDisposable!!.isDisposed == false) {
                countdownDisposable!!.dispose()
            }
        }
        findViewById<EditText>(R.id.etPhone).isEnabled = false
        findViewById<RelativeLayout>(R.id.layoutPhoneInput).setBackgroundResource(R.drawable.mm_shape_mama_solid_gray_f5f5f5)
        findViewById<TextView>(R.id.tvSendCode).isClickable = false
        // intervalRange(0, 61, 0, 1 s) emits 0 through 60, the first at once and then one per
        // second, so the label reads 60 down to 0. observeOn puts each tick on the main thread for
        // the view updates, and bindUntilEvent ends the stream on destroy.
        countdownDisposable = Observable.intervalRange(0L, 61, 0L, 1, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnComplete { findViewById<EditText>(R.id.etPhone).isEnabled = true
            findViewById<RelativeLayout>(R.id.layoutPhoneInput).setBackgroundResource(R.drawable.mm_shape_mama_stroke_gray_9b9b9b)
            findViewById<TextView>(R.id.tvSendCode).isClickable = true
            findViewById<TextView>(R.id.tvSendCode).setText("發送驗證碼") }.doOnDispose{
            // The same restore steps sit in doOnComplete and in doOnDispose. The field and button
            // unlock whether the stream runs out or is disposed early by stopCountdown, the tick
            // at 60 or a new startCountdown.
            findViewById<EditText>(R.id.etPhone).isEnabled = true
            findViewById<RelativeLayout>(R.id.layoutPhoneInput).setBackgroundResource(R.drawable.mm_shape_mama_stroke_gray_9b9b9b)
            findViewById<TextView>(R.id.tvSendCode).isClickable = true
            findViewById<TextView>(R.id.tvSendCode).setText("發送驗證碼")
        }.subscribe{
            findViewById<TextView>(R.id.tvSendCode).text = "已發送 (".plus((60L - it).toString()).plus(')')
            Logger2.debug(it)
            // At tick 60 the label shows 0, and the subscriber disposes its own stream, which runs
            // the restore block.
            if (it  >= 60) {
                if ((countdownDisposable != null)) {
                    countdownDisposable!!.dispose()
                }
            }

        }
    }

    /**
     * The outcome arrives through the manager callbacks set in onCreate, not through a return
     * value.
     */
    fun logInFacebook(view: View) {
        signInManager!!.signInWithFacebook()
    }

    fun logInGoogle(view: View) {
        signInManager!!.signInWithGoogle()
    }


    /**
     * Empty input only shows a toast. Otherwise a reset email is requested, its success is ignored
     * and errors are logged. The dialog closes either way, since the positive button dismisses it
     * by default.
     */
    fun sendPasswordMail(v: View) {
        val mDialog =  layoutInflater.inflate(R.layout.dialog_forgot_password,null)
        val mEditText = mDialog.findViewById<View>(R.id.editText_mail) as EditText

        val mBuilder = AlertDialog.Builder(this)

        mBuilder.setTitle("忘記密碼")
        mBuilder.setView(mDialog)
        mBuilder.setPositiveButton("寄發修改連結", { dialogInterface, i ->
            if(TextUtils.isEmpty(mEditText.text))
            {
                Logger2.log("信箱格式不符")
                ToastUtils.showMessage("請輸入註冊信箱")

            }
            else{
                AuthManager.sendPasswordResetEmail(activityContext, FirebaseAuth.getInstance(), mEditText.text.toString()).subscribe({},{Logger2.logError(it, "")})
            }


        })

        mBuilder.show()
    }

    /**
     * The method follows whichever panel is visible: the phone code first, then email and
     * password. With neither panel visible the tap does nothing. Input is passed on as typed, with
     * no checks here.
     */
    fun signIn(view: View) {

        if(findViewById<LinearLayout>(R.id.layoutPhoneSignIn).visibility == View.VISIBLE) {
            signInManager?.signInWithVerificationCode(findViewById<EditText>(R.id.etVerifyCode).text.toString())
        }
        else if(findViewById<LinearLayout>(R.id.layoutEmailSignIn).visibility == View.VISIBLE){
            signInManager!!.signInWithEmail(findViewById<EditText>(R.id.etEmail).text.toString(), findViewById<EditText>(R.id.etPassword).text.toString())
        }

    }

    /**
     * switchToEmail and switchToPhone each show one tab marker and panel and hide the other, so
     * signIn's visibility check finds exactly one panel.
     */
    fun switchToEmail(view: View) {
        findViewById<ImageView>(R.id.ivPhoneTab).visibility = View.GONE
        findViewById<ImageView>(R.id.ivEmailTab).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutPhoneSignIn).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutEmailSignIn).visibility = View.VISIBLE
    }

    fun switchToPhone(view: View) {
        findViewById<ImageView>(R.id.ivPhoneTab).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivEmailTab).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutPhoneSignIn).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutEmailSignIn).visibility = View.GONE
    }
}
