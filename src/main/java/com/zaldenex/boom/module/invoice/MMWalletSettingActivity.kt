/*
 * Shows the user's bank account and identity-verification state, each with its own progress view
 * and prompt layout. loadData sends two independent requests, and their results go to
 * showBankAccount and showUserDetail on the main thread. It runs on every resume and on
 * swipe-to-refresh, and each request is disposed when the activity stops. The two go methods open
 * the screens that create those records.
 */
package com.zaldenex.boom.module.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.WalletSettingBinding
import config.AppConfigHolder
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import app.network.handleErrorsDefaults
import app.network.withRefreshingObservable
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDBankAccount
import com.zaldenex.boom.model.MDUserDetail
import io.reactivex.android.schedulers.AndroidSchedulers

class MMWalletSettingActivity : BaseRewardActivity() {
    lateinit var binding: WalletSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = WalletSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(" ")
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.swipeRefreshLayout.apply {
            // A pull starts both requests again; both are tied to the same refresh indicator.
            setOnRefreshListener { loadData() }
        }

    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume means returning from either edit screen shows the latest status.
        loadData()
    }

    fun loadData() {

        val api = MMAPI.Companion
        api
            .endpoint
            .getBankAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .withRefreshingObservable(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.STOP))
            .handleErrorsDefaults { error->
                if (error.code == 404) {
                    showBankAccount(null)
                    true
                } else {
                    false
                }
            }
            .subscribe({ showBankAccount(it.data) }, { Logger2.logError(it, "") })

        api
            .endpoint
            .getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .withRefreshingObservable(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.STOP))
            .handleErrorsDefaults { error->
                if (error.code == 404) {
                    showUserDetail(null)
                    true
                } else {
                    false
                }
            }
            .subscribe({ showUserDetail(it.data) }, { Logger2.logError(it, "") })
    }

    private fun showBankAccount(account: MDBankAccount?) {
        binding.progressLayout.visibility = View.GONE
        if (account != null) {
            // first throws NoSuchElementException if the configured bank code list has no entry
            // whose code matches the account's code.
            val bankCode = AppConfigHolder.instance.config.app.appBankCode.first {
                it.code == account.code
            }
            // Shows the configured bank name followed by the account's code, separated by a space.
            binding.bankNameText.text = "${bankCode.name} ${account.code}"
            binding.bankAccountText.text = account.number
            binding.accountStatusText.text = (account.statusDescription)
        } else {
            binding.bankNameText.text = ""
            binding.bankAccountText.text = ""
            binding.accountStatusText.text = ("")
        }
        // The no-account prompt hides only when status is 2; a null account or any other status
        // keeps it visible.
        binding.noAccountLayout.visibility = if (account?.status == 2) View.GONE else View.VISIBLE
    }

    private fun showUserDetail(userDetail: MDUserDetail?) {
        var userDetail = userDetail
        // Status 4 is shown exactly as if no identity record existed, with empty texts and the
        // prompt visible again.
        if (userDetail != null && userDetail.status == 4) {
            userDetail = null
        }
        binding.progressIdentityLayout.visibility = View.GONE
        if (userDetail != null) {
            binding.identityCodeText.text = (userDetail.identityNumber)
            binding.identityStatusText.text = (userDetail.statusDescription)
        } else {
            binding.identityCodeText.text = ("")
            binding.identityStatusText.text = ("")
        }
        // Follows the same rule as the bank section: only status 2 hides the prompt, and null or
        // any other status shows it.
        binding.noIdentityLayout.visibility =  if (userDetail?.status == 2) View.GONE else View.VISIBLE
    }

    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, MMWalletSettingActivity::class.java))
        }
    }

    fun goSetAccount(view: View) {
        MMSetBankAccountActivity.start(this)
    }

    fun goSetUserDetail(view: View) {
        MMSetUserDetailActivity.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
