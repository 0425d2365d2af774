/*
 * Offers two pager tabs titled "我的收益" and "現金". Every position, including positions past getCount,
 * creates a WalletHistoryFragment for WalletType.INCOME, so the two tabs differ only in title.
 */
package wallet.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SimplePagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> WalletHistoryFragment.createFragment(WalletType.INCOME)
            1 -> WalletHistoryFragment.createFragment(WalletType.INCOME)
            else -> WalletHistoryFragment.createFragment(WalletType.INCOME)
        }
    }

    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "我的收益"
            // Positions other than 0 and 1 get an empty title.
            1 -> "現金"
            else -> ""
        }
    }
}
