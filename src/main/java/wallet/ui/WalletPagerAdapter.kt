/*
 * Builds MoneyHistoryListFragment pages for WalletType.INCOME. Position 0 maps to the 提現紀錄 list,
 * and position 1 or any higher position maps to the 收益紀錄 list, with matching titles. getCount
 * reports one page.
 */
package wallet.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WalletPagerAdapter(fm: FragmentManager, val context: Context, private val walletType: WalletType) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
            when (walletType) {
                WalletType.INCOME ->
                    when (position) {
                        0 -> MoneyHistoryListFragment.createFragment(MoneyHistoryListFragment.ListType.提現紀錄)
                        1 -> MoneyHistoryListFragment.createFragment(MoneyHistoryListFragment.ListType.收益紀錄)
                        else -> MoneyHistoryListFragment.createFragment(MoneyHistoryListFragment.ListType.收益紀錄)
                    }
            }

    override fun getCount() = 1

    override fun getPageTitle(position: Int): CharSequence? {
        // The title starts empty, so a position without a matching branch returns "".
        var title = ""
        when (walletType) {
            WalletType.INCOME -> when (position) {
                0 -> title = "提現紀錄"
                1 -> title = "收益紀錄"
            }
        }
        return title
    }
}
