/*
 * createFragment stores a ListType in the arguments. onCreateView picks the matching
 * LoadMoreAdapter, shows it in a vertical list and loads the first data. Each pull on the refresh
 * layout loads again through the same path. Loads are disposed when the view is destroyed, and
 * their errors are logged.
 */
package wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentMoneyHistoryListBinding
import app.list.LoadMoreAdapter
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zaldenex.boom.ExtraType
import com.zaldenex.boom.api.BaseRewardActivity
import logging.Logger2

/**
 * One record list of the wallet: withdrawals (提現紀錄, InvoiceHistoryAdapter) or income (收益紀錄,
 * IncomeHistoryAdapter), with pull to refresh.
 */
class MoneyHistoryListFragment : RxFragment() {

    enum class ListType { 提現紀錄, 收益紀錄 }

    private lateinit var binding: FragmentMoneyHistoryListBinding
    private lateinit var adapter: LoadMoreAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoneyHistoryListBinding.inflate(inflater, container, false)
        // The adapters are built with the host activity, which must be a BaseRewardActivity or
        // this cast throws.
        val activity = requireActivity() as BaseRewardActivity
        // The type is required. A fragment created without createFragment fails here, either on
        // the missing arguments or on the null cast.
        adapter = when (requireArguments().getSerializable(ARGS_TYPE) as ListType) {
            // The withdrawal adapter is set to the ExtraType.DIAMOND invoice type.
            ListType.提現紀錄 -> InvoiceHistoryAdapter(activity).apply { setInvoiceType(ExtraType.DIAMOND) }
            ListType.收益紀錄 -> IncomeHistoryAdapter(activity)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { loadHistory() }
        loadHistory()
        return binding.root
    }

    private fun loadHistory() {
        // The refresh layout is handed to the adapter's load. The subscriber ignores emitted
        // values. bindUntilEvent disposes the load at DESTROY_VIEW, so it does not outlive this
        // binding.
        adapter.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({ }, { Logger2.logError(it, "") })
    }

    companion object {
        private const val ARGS_TYPE = "ARGS_TYPE"

        /**
         * The type is passed as a Serializable argument, so a fragment the system recreates shows
         * the same list.
         */
        fun createFragment(type: ListType) = MoneyHistoryListFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS_TYPE, type) }
        }
    }
}
