/*
 * createFragment stores a WalletType in the arguments. The view pairs a ViewPager, filled by
 * WalletPagerAdapter for that type, with a TabLayout that takes its tabs from the pager.
 */
package wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.IncomeHistoryListOuterBinding

/**
 * The wallet's history page: tabs over the record lists of a WalletType (WalletPagerAdapter).
 */
class WalletHistoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = IncomeHistoryListOuterBinding.inflate(inflater, container, false)
        val walletType = requireArguments().getSerializable(ARGS_TYPE) as WalletType
        // childFragmentManager keeps the page fragments under this fragment's lifecycle, so they
        // go away with it.
        binding.viewPager.adapter = WalletPagerAdapter(childFragmentManager, requireContext(), walletType)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.root
    }

    companion object {
        private const val ARGS_TYPE = "ARGS_TYPE"

        fun createFragment(type: WalletType) = WalletHistoryFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS_TYPE, type) }
        }
    }
}
