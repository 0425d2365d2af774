/*
 * Shows either a diamond balance or a cash balance, chosen by an ExtraType argument, above a
 * history list that refreshes on swipe, and starts a withdrawal or claim from its button.
 * onCreateView builds the view once, styles it for the type and fetches the balance. onResume
 * reloads both the history and the balance. A button tap fetches the balance again, stops if a
 * request is still pending, then runs checkBankAccount and opens MMInvoiceAddActivity with the
 * bank account it returns. withdrawType, the binding and invoiceInformation are shared by all of
 * these steps.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentWithdrawCashBinding
import app.image.ToastUtils
import app.list.BaseFragment
import app.network.handleErrorsDefaults
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDBankAccount
import com.zaldenex.boom.model.MDInvoiceInformation
import com.zaldenex.boom.model.MDUserDetail
import com.zaldenex.boom.module.invoice.MMInvoiceAddActivity
import com.zaldenex.boom.module.invoice.MMWalletSettingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger2
import wallet.ui.InvoiceHistoryAdapter

class WithdrawFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreate. When it is null, every `when` below skips its work, so
     * no panel is styled, no balance is fetched and the button does nothing.
     */
    var withdrawType: ExtraType? = null
    private var _binding: FragmentWithdrawCashBinding? = null
    /**
     * Throws while _binding is null, that is before the first onCreateView and after onDestroy.
     * Code that touches views must run only between those two points.
     */
    private val binding: FragmentWithdrawCashBinding
        get() = _binding!!
    lateinit var mmIncomeHistoryRecycleAdapter: InvoiceHistoryAdapter
    /**
     * Overwritten with the latest response on each diamond fetch. Cash fetches never set it.
     */
    var invoiceInformation: MDInvoiceInformation? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a non-null ExtraType throws if the "ARGS_TYPE" argument is missing, so
        // the fragment must be built through createWithdrawFragment.
        withdrawType = arguments?.getSerializable("ARGS_TYPE") as ExtraType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused until the fragment is destroyed
        setHasOptionsMenu(true)
        // _binding is cleared only in onDestroy and not when the view is destroyed. A later
        // onCreateView call therefore skips all setup and returns the same view, with its
        // listeners and loaded text still in place.
        if (_binding == null) {
            _binding = FragmentWithdrawCashBinding.inflate(inflater, container, false)
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
            }
            // The cast needs the host activity to be a BaseRewardActivity; any other host
            // throws here.
            mmIncomeHistoryRecycleAdapter = InvoiceHistoryAdapter(activity as BaseRewardActivity)
            binding.recyclerView.adapter = mmIncomeHistoryRecycleAdapter
            binding.swipeRefreshLayout.setOnRefreshListener {
                onRefreshSwipe()
            }
            // The type picks the panel that stays visible, the button styling and the endpoint to
            // fetch. The adapter gets the same type so the history matches the balance shown.
            when (withdrawType) {
                ExtraType.DIAMOND -> {
                    showWithdrawButton()
                    hideCashPanel()
                    // The response itself is discarded because the fetch's doOnNext already writes
                    // the labels. Failures are only logged.
                    fetchDiamondIncome().subscribe(
                            EmptyDiamondInfoConsumer,
                            DiamondInfoErrorLogger)
                    mmIncomeHistoryRecycleAdapter.setInvoiceType(ExtraType.DIAMOND)
                }
                ExtraType.CASH -> {
                    showClaimButton()
                    hideDiamondPanel()
                    fetchCashIncome().subscribe(
                            EmptyCashInfoConsumer,
                            CashInfoErrorLogger)
                    mmIncomeHistoryRecycleAdapter.setInvoiceType(ExtraType.CASH)
                }
                null -> {}
            }
            binding.textViewButton.setOnClickListener { view: View -> onTransferClick(view) }
        }
        (binding.root.parent as ViewGroup?)?.removeView(binding.root)
        return binding.root
    }

    /**
     * Shows the diamond panel and gives the button its diamond text, icon and blue colour.
     * onCreateView pairs it with hideCashPanel so only one panel is visible.
     */
    private fun showWithdrawButton() {
        binding.linearLayoutDiamond.visibility = View.VISIBLE
        binding.textViewButton.text = "我要提現"
        binding.imageView.setImageResource(R.drawable.ic_money_bag)
        binding.mmNoPaddingCardViewButton.setCardBackgroundColor(requireContext().resources.getColor(R.color.mm_blue_67bde9))
    }

    /**
     * Cash counterpart of showWithdrawButton, with a cash icon and a purple colour. It is paired
     * with hideDiamondPanel.
     */
    private fun showClaimButton() {
        binding.imageView.setImageResource(R.drawable.ic_cash)
        binding.linearLayoutCash.visibility = View.VISIBLE
        binding.textViewButton.text = "我要提領"
        binding.mmNoPaddingCardViewButton.setCardBackgroundColor(requireContext().resources.getColor(R.color.mm_purple_804ac4))
    }

    private fun hideCashPanel() {
        binding.linearLayoutCash.visibility = View.GONE
    }

    private fun hideDiamondPanel() {
        binding.linearLayoutDiamond.visibility = View.GONE
    }

    /**
     * Called from checkBankAccount whenever the user or the bank account is not ready. It needs an
     * attached activity because of the `!!`.
     */
    fun openWalletSetting() {
        ToastUtils.showToast("尚未完成設定提領帳號及驗證身份")
        MMWalletSettingActivity.start(activity!!)
    }

    /**
     * Only builds the request chain. The labels change only when a caller subscribes, and each
     * subscriber passes through doOnNext. observeOn comes before doOnNext so the view writes
     * happen on the main thread.
     */
    private fun fetchCashIncome() =
            MMAPI.apiEndpointInstance.getInvoiceCashInformation()
                    .observeOn(AndroidSchedulers.mainThread())
                    .handleErrorsDefaults()
                    .doOnNext {
                        // apply makes it.data the receiver, so unInvoicedCashMoney on the next
                        // line reads the same object. For example, a count of 150 and money of 45
                        // give "150" and "（換算台幣= NT. 45）".
                        it.data.apply {
                            binding.textViewRemainCash.text = it.data.unInvoicedCashCount.toString()
                            binding.textViewCashDescription.text = "（換算台幣= NT. ${unInvoicedCashMoney.toString()}）"
                        }
                    }

    private fun fetchDiamondIncome() =
            MMAPI.apiEndpointInstance.getInvoiceInformation()
                    .observeOn(AndroidSchedulers.mainThread())
                    .handleErrorsDefaults()
                    .doOnNext {
                        // Keeps the latest diamond response and then fills the two diamond labels
                        // from it.
                        invoiceInformation = (it.data as MDInvoiceInformation)
                        binding.textViewRemainDiamond.text = it.data.unInvoicedDiamondCount.toString()
                        binding.textViewDescription.text = "（換算台幣= NT. ${it.data.unInvoicedMoney.toString()}）"
                    }


    /**
     * After this the binding getter throws, so any view update that arrives later fails.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * selected is never read, so the base class handles every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val selected = item.itemId
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetches the balance again instead of trusting the numbers on screen, which also refreshes
     * the labels. onErrorLogger-style handlers at the end receive every failure along the chain.
     */
    private fun onTransferClick(view: View) {
        when (withdrawType) {
            ExtraType.DIAMOND -> {
                fetchDiamondIncome()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // A nonzero invoiceDiamondCount means a request is still pending.
                            // Throwing inside flatMap turns into onError, so after the toast
                            // DiamondAddErrorLogger logs it and no screen opens. With 0 the flow
                            // moves on to checkBankAccount; with 2 it stops.
                            if (it.data.invoiceDiamondCount == 0) {
                                checkBankAccount()
                            } else {
                                ToastUtils.showMessage("尚有未完成請款")
                                throw IllegalStateException("尚有未完成請款")
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .withProgress(activity!!)
                        .subscribe(
                                {
                                    // it is the MDBankAccount emitted by checkBankAccount.
                                    // withdrawType is not null here because this branch matched
                                    // DIAMOND.
                                    MMInvoiceAddActivity.start(activity!!, it, withdrawType!!)
                                },
                                DiamondAddErrorLogger
                        )
            }

            ExtraType.CASH -> {
                fetchCashIncome()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // Same gate as the diamond branch, using invoiceCashCount. An error
                            // here reaches CashAddErrorLogger.
                            if (it.data.invoiceCashCount == 0) {
                                checkBankAccount()
                            } else {
                                ToastUtils.showMessage("尚有未完成請款")
                                throw IllegalStateException("尚有未完成請款")
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .withProgress(activity!!)
                        .subscribe(
                                {
                                    MMInvoiceAddActivity.start(activity!!, it, withdrawType!!)
                                },
                                CashAddErrorLogger
                        )
            }
            null -> {}
        }
    }

    /**
     * Checks the user detail first and then the bank account. Both need status 2. Any other
     * status, or a 404, opens the wallet settings. A status that fails the filter ends the stream
     * without emitting anything, so the caller's onNext, and with it MMInvoiceAddActivity, never
     * runs.
     */
    fun checkBankAccount(): Observable<MDBankAccount> {
        // Only assembled here. It is subscribed inside the flatMap below, so the bank account
        // request is made only after the user detail passes.
        val isBankAccountOkObservable = MMAPI.apiEndpointInstance
                .getBankAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .handleErrorsDefaults(handleError = {
                    return@handleErrorsDefaults when (it.code) {
                        404 -> {
                            openWalletSetting()
                            true
                        }
                        else -> {
                            // do nothing
                            false
                        }
                    }
                })
                .filter {
                    // Status 2 lets the response through. Any other value, such as 1, opens the
                    // wallet settings and drops the item.
                    return@filter (it.data.status == 2)
                            .also { result ->
                                if (!result) openWalletSetting()
                            }

                }
        return MMAPI.apiEndpointInstance
                .getUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .handleErrorsDefaults(handleError = {
                    return@handleErrorsDefaults when (it.code) {
                        404 -> {
                            openWalletSetting()
                            true
                        }
                        else -> {
                            // do nothing
                            false
                        }
                    }
                })
                .filter {
                    // Same status rule as the bank account filter, applied to the user detail. A
                    // failing user stops the chain before the bank account request is made.
                    return@filter (it.data.status == 2).also { result ->
                        if (!result) openWalletSetting()
                    }
                }
                .flatMap {
                    // Bank account data is unwrapped here so the caller gets the
                    // account itself and not the API wrapper.
                    isBankAccountOkObservable.map {
                        it.data
                    }
                }
    }

    /**
     * Passes the swipe layout to the adapter's load. The subscription is disposed at DESTROY, and
     * the emitted list is ignored because the adapter holds the data itself.
     */
    private fun refreshHistory() {
        mmIncomeHistoryRecycleAdapter
                .loadDataWithRefresh(binding.swipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        EmptyHistoryConsumer,
                        HistoryErrorLogger
                )
    }

    private fun onRefreshSwipe() {
        refreshHistory()
    }

    /**
     * onResume also runs after the first onCreateView, so the balance is fetched twice on first
     * display: once there and once here.
     */
    override fun onResume() {
        super.onResume()
        refreshHistory()
        when (withdrawType) {
            (ExtraType.DIAMOND) -> {
                fetchDiamondIncome().subscribe(
                        EmptyResumeDiamondConsumer,
                        ResumeDiamondErrorLogger)
            }
            (ExtraType.CASH) -> {
                fetchCashIncome().subscribe(
                        EmptyResumeCashConsumer,
                        ResumeCashErrorLogger)
            }
            null -> {}
        }
    }

    /**
     * The objects below are named callbacks passed to subscribe. The loggers record the throwable
     * with an empty message, and the Empty consumers ignore their value because the work happens
     * in doOnNext or in the adapter.
     */
    object HistoryErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    object EmptyHistoryConsumer : (ArrayList<*>) -> Unit {
        override fun invoke(p1: ArrayList<*>) {

        }
    }

    object EmptyDiamondInfoConsumer : (APIObjectResultKT<MDInvoiceInformation>) -> Unit {
        override fun invoke(p1: APIObjectResultKT<MDInvoiceInformation>) {

        }
    }

    object DiamondInfoErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    object EmptyCashInfoConsumer : (APIObjectResultKT<MDInvoiceInformation>) -> Unit {
        override fun invoke(p1: APIObjectResultKT<MDInvoiceInformation>) {

        }
    }
    object CashInfoErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    object DiamondAddErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }
    object CashAddErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    object EmptyResumeDiamondConsumer : (APIObjectResultKT<MDInvoiceInformation>) -> Unit {
        override fun invoke(p1: APIObjectResultKT<MDInvoiceInformation>) {

        }
    }
    object ResumeDiamondErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    object EmptyResumeCashConsumer : (APIObjectResultKT<MDInvoiceInformation>) -> Unit {
        override fun invoke(p1: APIObjectResultKT<MDInvoiceInformation>) {

        }
    }
    object ResumeCashErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }



    /**
     * ARGS_TYPE is the key onCreate reads.
     */
    companion object WithdrawFragmentFactory {
        private const val EXTRA_DIAMOND_KEY = "EXTRA_DIAMOND"
        private const val EXTRA_CASH_KEY = "EXTRA_CASH"
        /**
         * This is where the ARGS_TYPE argument that onCreate casts is set. putSerializable
         * requires ExtraType to be Serializable.
         */
        fun createWithdrawFragment(type: ExtraType) =
                WithdrawFragment().apply {
                    this.arguments = Bundle().apply {
                        putSerializable("ARGS_TYPE", type)
                    }
                }
    }
}
