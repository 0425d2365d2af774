/*
 * Adds a phone number to the current account by SMS code. Tapping the get-code button first asks
 * MMAPI whether the number is already bound to an account. A used number stops with a toast, while
 * an unused number or a failed check goes on to request a code through AuthManager. Sending starts
 * a countdown that locks the number inputs and the button, and ending the countdown by completion
 * or disposal unlocks them. The sign-in button submits the typed code, onLinked closes the screen,
 * and onStop cancels any running countdown.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AuthManager
import app.binding.AccountLinkPhoneBinding
import app.image.ToastUtils
import app.network.LoadingHelper
import com.google.firebase.auth.FirebaseAuth
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDIsPhoneUsed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger2

class MMAccountLinkPhoneActivity : BaseRewardActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MMAccountLinkPhoneActivity::class.java))
        }
    }

    lateinit var binding: AccountLinkPhoneBinding
    var authPresenter: AuthManager? = null
    /**
     * Holds the current countdown. It is null until the first countdown starts and may already be
     * disposed after that.
     */
    var pollingSubscription: Disposable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The !! assumes onCreate has already assigned authPresenter, and this line throws if it
        // has not.
        authPresenter!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountLinkPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        authPresenter = object: AuthManager(this, FirebaseAuth.getInstance()) {
            override fun onReauthenticated() {
            }

            override fun onLinked() {
                finish()
            }

            override fun onReauthFailed() {
            }
            override fun onSignedIn(uid: String) {

            }
            override fun onWeakPassword() {
            }
        }

        binding.getSmsCodeView.setOnClickListener {
            // The used-number check reads fullNumber, while sendVerificationCode sends
            // fullNumberWithPlus. Both values come from the same picker and phone field.
            MMAPI.getEndpoint().isPhoneUsedByAccount(binding.countryCodePicker.fullNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    LoadingHelper.showLoading(this)
                }
                .doFinally {
                    LoadingHelper.hideLoading()
                }
                .subscribe({
                    val isUsedDo = it.data
                    if (isUsedDo.isUsed) {
                        ToastUtils.showMessage("已使用此手機號碼綁定其他帳號，無法綁定！！！")
                        // return@subscribe leaves only this lambda, so no code is requested for a
                        // number that is already bound.
                        return@subscribe
                    } else {
                        sendVerificationCode()
                    }
                }, {
                    // If the check itself fails, the user is not blocked and a code is requested
                    // anyway.
                    sendVerificationCode()
                })
        }

        binding.signInTextView.setOnClickListener {
            // The typed code is passed on as entered, with no check for emptiness or length.
            authPresenter?.linkWithSmsCode(
                binding.smsCodeEditText.text.toString()
            )
        }

        // Binds the phone field to the picker, so the picker's full-number values include the
        // digits typed there.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneEditText);
    }

    override fun onStop() {
        super.onStop()
        // Disposing runs doOnDispose, which re-enables the inputs even when the screen is only
        // stopped.
        cancelPolling()
    }

    fun cancelPolling() {
        // Does nothing when no countdown has been started.
        pollingSubscription?.dispose()
    }

    fun sendVerificationCode() {
        // The countdown starts when the code is sent. A failed send cancels it, which restores
        // the inputs through doOnDispose.
        authPresenter?.linkWithPhoneNumber(binding.countryCodePicker.fullNumberWithPlus,
            {
                cancelPolling()
            },
            {
                startCountdown()
            })
    }

    // Locks the phone input and counts down 60 seconds before another code can be requested.
    fun startCountdown() {
        // A countdown that is still running is disposed first. Its doOnDispose unlocks the inputs,
        // and the lines below lock them again at once.
        if (pollingSubscription != null
            && !pollingSubscription!!.isDisposed) {
            pollingSubscription?.dispose()
        }

        binding.phoneEditText.isEnabled = false
        binding.countryCodePicker.isEnabled = false
        binding.getSmsCodeLayout.setBackgroundResource(R.drawable.mm_shape_mama_solid_gray_f5f5f5)
        binding.getSmsCodeView.isClickable = false

        // Emits 0 through 60, the first value at once and then one each second, so the countdown
        // lasts about 60 seconds.
        pollingSubscription = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                binding.phoneEditText.isEnabled = true
                binding.countryCodePicker.isEnabled = true
                binding.getSmsCodeLayout.setBackgroundResource(R.drawable.mm_shape_mama_stroke_gray_9b9b9b)
                binding.getSmsCodeView.isClickable = true
                binding.getSmsCodeView.text = "發送驗證碼"
            }
            .doOnDispose {
                binding.phoneEditText.isEnabled = true
                binding.countryCodePicker.isEnabled = true
                binding.getSmsCodeLayout.setBackgroundResource(R.drawable.mm_shape_mama_stroke_gray_9b9b9b)
                binding.getSmsCodeView.isClickable = true
                binding.getSmsCodeView.text = "發送驗證碼"
            }
            .subscribe {
                // The remaining seconds are 60 minus the tick, so tick 0 shows 60, tick 45 shows
                // 15 and tick 60 shows 0.
                binding.getSmsCodeView.text = "已發送 (${60 - it})"
                Logger2.log(it)
                // On the final tick the subscription disposes itself, which triggers the restore
                // in doOnDispose.
                if (it >= 60) {
                    pollingSubscription?.dispose()
                }
            }
    }
}
