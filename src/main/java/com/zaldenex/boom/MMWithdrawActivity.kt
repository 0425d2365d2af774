/*
 * Shows a withdrawal screen with two tabs backed by InvoicePagerAdapter, plus a support icon that
 * opens a full-screen terms dialog. Each time the activity resumes, it fetches two invoice
 * information records in parallel and stores them in fields that the click handlers read. While a
 * field is still null, a tap on the icon does nothing. Selecting tab 0 makes the icon show terms
 * text from invoiceInformation, and tab 1 makes it show fee text from invoiceCashInformation. A
 * TermsDialog needs one of its update methods called before show, because its onCreate builds the
 * clickable text once from termsText.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.binding.ActivityMmWithdrawMoneyBinding
import app.binding.WalletIntroductionBinding

import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDInvoiceInformation
import com.zaldenex.boom.module.invoice.MMWalletSettingActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MMWithdrawActivity : BaseRewardActivity() {

    /**
     * Assigned in onCreate before any listener that reads it is registered.
     */
    lateinit var binding: ActivityMmWithdrawMoneyBinding

    private var pagerAdapter: InvoicePagerAdapter? = null
    /**
     * Set by the zip combiner from the first response and read by the tab 0 and starting handlers;
     * each reload overwrites it.
     */
    var invoiceInformation: MDInvoiceInformation? = null
    /**
     * Counterpart from the cash endpoint; it feeds the fee wording used on tab 1.
     */
    var invoiceCashInformation: MDInvoiceInformation? = null

    /**
     * Both requests run on the IO scheduler, and zip waits for one item from each. The combiner
     * therefore stores both data fields together and forwards only the first result, which the
     * observer receives on the main thread. If either request errors, zip emits the error and the
     * combiner never runs, so the fields keep their earlier values.
     */
    private fun loadInvoiceInformation() {
        Observable.zip(
                MMAPI.endpoint.getInvoiceInformation().subscribeOn(Schedulers.io()),
                MMAPI.endpoint.getInvoiceCashInformation().subscribeOn(Schedulers.io()),
                BiFunction { t1: APIObjectResultKT<MDInvoiceInformation>, t2: APIObjectResultKT<MDInvoiceInformation> ->
                    invoiceInformation = t1.data
                    invoiceCashInformation = t2.data
                    // Only t1 continues downstream; t2 survives only through
                    // invoiceCashInformation.
                    t1
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InvoiceObserver())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMmWithdrawMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.relativeLayoutNavBack.setOnClickListener { this@MMWithdrawActivity.onBackClick(it) }
        pagerAdapter = InvoicePagerAdapter(this@MMWithdrawActivity.supportFragmentManager, this@MMWithdrawActivity.activityContext)
        binding.viewPager.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Starting handler, which behaves like the tab 0 handler below. It is added after
        // setupWithViewPager, so it stays in place until the user actually switches tabs.
        binding.imageViewSupport.setOnClickListener { this@MMWithdrawActivity.onTermsClick(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Each selection replaces the icon's listener, so the icon follows the current tab.
            // Reselecting a tab does not call this. Positions other than 0 and 1 keep the previous
            // listener.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        binding.imageViewSupport.setOnClickListener { onInvoiceInformationClick(it) }
                    }
                    1 -> {
                        binding.imageViewSupport.setOnClickListener { onCashInformationClick(it) }
                    }
                }
            }

            private fun onInvoiceInformationClick(view: View) {
                if (invoiceInformation != null) {
                    val dialog = TermsDialog(activityContext, invoiceInformation!!)
                    dialog.updateTermsText()
                    dialog.show()
                }
            }

            // Same guard as above, but this one uses the fee wording, which adds a fourth clause
            // built from exchangeRate.
            private fun onCashInformationClick(view: View) {
                if (invoiceCashInformation != null) {
                    val dialog = TermsDialog(activityContext, invoiceCashInformation!!)
                    dialog.updateFeeText()
                    dialog.show()
                }
            }

        })

        binding.imageViewSetting.setOnClickListener { this@MMWithdrawActivity.onWalletSettingClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so the dialogs use data from the latest return to the screen.
        loadInvoiceInformation()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onTermsClick(view: View) {
        if (invoiceInformation != null) {
            val dialog = TermsDialog(activityContext, invoiceInformation!!)
            dialog.updateTermsText()
            dialog.show()
        }
    }

    private fun onWalletSettingClick(view: View) {
        MMWalletSettingActivity.start(this@MMWithdrawActivity)
    }

    companion object {
        /**
         * Opens the screen with an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MMWithdrawActivity::class.java))
        }
    }


    /**
     * Full-screen dialog. onCreate runs on the first show and turns each policy name inside
     * termsText into a colored link to the terms or privacy URL.
     */
    inner class TermsDialog(mContext: Context, mInvoiceInformation: MDInvoiceInformation) : AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {

        /**
         * Used by the link clicks to open the web view; the color lookups use the dialog's own
         * getContext().
         */
        private var context: Context = mContext

        private lateinit var invoiceInformation: MDInvoiceInformation
        /**
         * Starts empty in init and must be filled by updateTermsText or updateFeeText before the
         * first show, since onCreate reads it only once.
         */
        private lateinit var termsText: String
        private val serviceTerms = "服務條款"
        private val privacyPolicy = "隱私權政策"

        init {
            termsText = ""
            invoiceInformation = mInvoiceInformation
        }

        fun onCloseClick(view: View) {
            dismiss()
        }


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val binding = WalletIntroductionBinding.inflate(layoutInflater)
            val root = binding.root
            setContentView(root)

            // Each policy name gets two spans over the same range: a ClickableSpan and a color
            // span. The range comes from indexOf, so only the first occurrence is linked.
            val stringViews = SpannableString(termsText)
            stringViews.setSpan(object : ClickableSpan() {
                override fun onClick(arg0: View) {
                    MMBoomWebviewActivity.openUrlInMode(context, MMAPI.termsUrl, 2)
                }
            }, termsText.indexOf(serviceTerms), termsText.indexOf(serviceTerms) + serviceTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Apply the color
            stringViews.setSpan(ForegroundColorSpan(
                    ContextCompat.getColor(
                            getContext(),
                            R.color.mm_purple_9055a2
                    )
            ), termsText.indexOf(serviceTerms), termsText.indexOf(serviceTerms) + serviceTerms.length, 0)
            stringViews.setSpan(object : ClickableSpan() {
                override fun onClick(arg0: View) {
                    MMBoomWebviewActivity.openUrlInMode(context, MMAPI.privacyUrl, 2)
                }
            }, termsText.indexOf(privacyPolicy), termsText.indexOf(privacyPolicy) + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Apply the color
            stringViews.setSpan(ForegroundColorSpan(
                    ContextCompat.getColor(
                            getContext(),
                            R.color.mm_purple_9055a2
                    )
            ), termsText.indexOf(privacyPolicy), termsText.indexOf(privacyPolicy) + privacyPolicy.length, 0)

            binding.description.text = stringViews
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            binding.description.movementMethod = LinkMovementMethod.getInstance()

            binding.cancel.setOnClickListener { this@TermsDialog.onCloseClick(it) }
        }

        /**
         * Inserts the threshold into clause 1 and both policy names into clause 3, where the spans
         * in onCreate look for them.
         */
        fun updateTermsText() {
            termsText = "1. 累積${invoiceInformation.threshold}元，可申請提領您的收益。\n\n" +
                    "2. 收到您的申請後，最慢會於次月底前收到款項。（例如：小明累計收益滿4000元，並於10/16提出申請，系統將於11/30前將款項付款至指定的帳戶中，如遇假日則自動順延）。" +
                    "\n\n" +
                    "3. 如您的鑽石取得方式違反「範例社群${serviceTerms}與${privacyPolicy}」，系統將有權收回您的鑽石，並保有法律追溯權。"

        }

        /**
         * Treats exchangeRate as the fraction the user keeps, and both numbers are truncated by
         * toInt. For example, with exchangeRate 0.8 the fee is (100 - 80.0).toInt() = 20%, and the
         * 3000 example becomes (3000 * 0.8).toInt() = 2400.
         */
        fun updateFeeText() {
            termsText = "1. 累積${invoiceInformation.threshold}元，可申請提領您的收益。\n\n" +
                    "2. 收到您的申請後，最慢會於次月底前收到款項。（例如：小明累計收益滿4000元，並於10/16提出申請，系統將於11/30前將款項付款至指定的帳戶中，如遇假日則自動順延）。" +
                    "\n\n" +
                    "3. 如您的現金取得方式違反「範例社群${serviceTerms}與${privacyPolicy}」，系統將有權收回您的現金，並保有法律追溯權。" +
                    "\n\n" +
                    "4. 提領會扣除手續費${(100 - invoiceInformation.exchangeRate * 100).toInt()}%。 " +
                    "例如：有3000元提領扣除手續費後，實際可提領出金額為${(3000 * invoiceInformation.exchangeRate).toInt()}元。"
        }
    }

}
