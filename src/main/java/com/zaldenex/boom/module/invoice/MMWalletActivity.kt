/*
 * Shows the user's wallet balance and gates the start of a new withdrawal request.
 * getIncomeRemain2 fetches invoice information, writes the balance into the layout and stores it
 * in invoiceInformation; the terms dialog later reads the threshold from that field. When the
 * action button is pressed, the code first checks that no earlier request is pending, then checks
 * the user and bank-account statuses through checkWalletReady, and only then opens
 * MMInvoiceAddActivity with the returned bank account. Both network observables are cold, so
 * nothing happens until a caller subscribes.
 */
package com.zaldenex.boom.module.invoice

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import app.binding.WalletBinding
import app.binding.WalletIntroductionBinding
import app.image.ToastUtils
import app.network.handleErrorsDefaults
import app.network.withProgress

import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDBankAccount
import com.zaldenex.boom.model.MDInvoiceInformation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import logging.Logger2
import wallet.ui.SimplePagerAdapter

class MMWalletActivity : BaseRewardActivity() {

    /**
     * Assigned in onCreate; getIncomeRemain2 writes to it, so that method must not emit before
     * onCreate has run.
     */
    lateinit var binding: WalletBinding
    /**
     * Stays null until getIncomeRemain2 first emits; showTermsDialog checks it so the dialog's
     * non-null assertion holds.
     */
    var invoiceInformation: MDInvoiceInformation? = null

    /**
     * Full-screen dialog whose text embeds the withdrawal threshold and makes two phrases open the
     * terms and privacy pages.
     */
    inner class ServiceTermsDialog(val mContext: Context) : AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = WalletIntroductionBinding.inflate(layoutInflater)
            setContentView(binding.root)

            val content = "1. 累積${this@MMWalletActivity.invoiceInformation!!.threshold}元，可申請提領您的收益。\n\n" +
                    "2. 收到您的申請後，最慢會於次月底前收到款項。（例如：小明累計收益滿4000元，並於10/16提出申請，系統將於11/30前將款項付款至指定的帳戶中，如遇假日則自動順延）。\n\n" +
                    "3. 如您的鑽石取得方式違反「範例平台服務條款與隱私權政策」，系統將有權收回您的鑽石，並保有法律追溯權。"

            val ss2 = SpannableString(content)
            val urlSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    MMBoomWebviewActivity.openUrlInMode(mContext, MMAPI.termsUrl, 2)
                }
            }
            // Each span covers the match found by indexOf plus that phrase's length: 4 characters
            // for 服務條款 and 5 for 隱私權政策. The colour span below uses the same range, so the link is
            // also tinted.
            ss2.setSpan(urlSpan1, content.indexOf("服務條款"), content.indexOf("服務條款") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss2.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.mm_purple_9055a2
                    )
                ), content.indexOf("服務條款"), content.indexOf("服務條款") + 4, 0
            )

            val urlSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    MMBoomWebviewActivity.openUrlInMode(mContext, MMAPI.privacyUrl, 2)
                }
            }
            ss2.setSpan(urlSpan2, content.indexOf("隱私權政策"), content.indexOf("隱私權政策") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss2.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.mm_purple_9055a2
                    )
                ), content.indexOf("隱私權政策"), content.indexOf("隱私權政策") + 5, 0
            )
            binding.description.text = ss2

            // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod; without
            // this line the phrases would be coloured but not clickable.
            binding.description.movementMethod = LinkMovementMethod.getInstance()
            binding.cancel.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Does nothing when the menu item is tapped before the first invoice fetch has finished.
     */
    fun showTermsDialog() {
        if (invoiceInformation != null) {
            val dialog = ServiceTermsDialog(this@MMWalletActivity)
            dialog.show()
        }
    }

    /**
     * Emits the bank account only if both statuses equal 2. A 404 or any other status sends the
     * user to settings instead.
     */
    fun checkWalletReady(): Observable<MDBankAccount> {
        val bankStatusRequest = MMAPI.endpoint.getBankAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .handleErrorsDefaults {
                if (it.code == 404) {
                    redirectToSettings()
                    true
                } else {
                    false
                }
            }
            .filter { result ->
                val status = result.data.status
                val filtered = status == 2
                if (!filtered) {
                    redirectToSettings()
                }
                filtered
            }

        val userStatusRequest = MMAPI.endpoint.getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .handleErrorsDefaults {
                if (it.code == 404) {
                    redirectToSettings()
                    true
                } else {
                    false
                }
            }
            .filter {
                val status = it.data.status

                val filtered = status == 2
                if (!filtered) {
                    redirectToSettings()
                }
                filtered
            }

        // The bank chain is subscribed only after the user-detail item passes its filter. For
        // example, if the user status is 1, the user sees one redirect and the bank-account check
        // is never made.
        return userStatusRequest
            .flatMap { bankStatusRequest.map { it.data } }
    }

    /**
     * The actual work happens in doOnNext, so callers subscribe with an empty onNext handler.
     */
    fun getIncomeRemain2(): Observable<APIObjectResultKT<MDInvoiceInformation>> {
        return MMAPI.endpoint.getInvoiceInformation()
            .observeOn(AndroidSchedulers.mainThread())
            .handleErrorsDefaults()
            .doOnNext {
                invoiceInformation = it.data
                binding.textViewRemain.text = it.data.unInvoicedDiamondCount.toString()
                // The amount is written as NT., using the unInvoicedMoney value sent by the
                // server.
                binding.textViewDescription.text = "（換算台幣= NT. ${it.data.unInvoicedMoney}）"
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = WalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_wallet_back)
        supportActionBar?.title = " "
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Selecting page 0 refreshes the balance. Page 1 calls onHistoryPageSelected, which is
            // currently empty.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> getIncomeRemain2().subscribe(
                        {
                        },
                        { Logger2.error(it, "") }
                    )
                    1 -> {
                        onHistoryPageSelected()
                    }
                }
            }
        })
        binding.viewPager.adapter = SimplePagerAdapter(this.supportFragmentManager, this@MMWalletActivity.activityContext)
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.viewAction.setOnClickListener {
            // Only allow a new request when no earlier one is pending and the wallet is set up
            val s = this.getIncomeRemain2()
                .observeOn(AndroidSchedulers.mainThread()).flatMap {
                    // A non-zero pending count, for example 300, shows a toast and throws. The
                    // error skips the rest of the chain and reaches the logging handler, so
                    // MMInvoiceAddActivity is not opened.
                    if (it.data.invoiceDiamondCount != 0) {
                        ToastUtils.showMessage("尚有未完成請款")
                        throw IllegalStateException("尚有未完成請款")
                    }
                    this.checkWalletReady()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(this)
            s.subscribe(
                {
                    // it is the MDBankAccount emitted by checkWalletReady.
                    MMInvoiceAddActivity.start(this@MMWalletActivity, it, null)
                },
                { Logger2.error(it, "") }
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wallet, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_settings -> {
                MMWalletSettingActivity.start(this@MMWalletActivity)
            }
            R.id.action_introduction -> {
                showTermsDialog()
            }
        }
        // Returns the superclass result even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes the balance each time the screen returns to the foreground, for example after the
     * settings or invoice screens close.
     */
    override fun onResume() {
        super.onResume()
        getIncomeRemain2().subscribe(
            {
            },
            { Logger2.error(it, "") }
        )
    }

    /**
     * May be reached from either status check in checkWalletReady or from its 404 handlers.
     */
    fun redirectToSettings() {
        ToastUtils.showToast("尚未完成設定提領帳號及驗證身份")
        MMWalletSettingActivity.start(this@MMWalletActivity)
    }

    fun onHistoryPageSelected() {
    }

    companion object
}
