/*
 * Supplies a fixed two-page pager of withdraw screens, with diamonds at page 0 and cash at page 1,
 * and builds a new WithdrawFragment for each page requested.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class InvoicePagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount is fixed at 2, so the pager never asks for the fallback branches here or in
     * getPageTitle.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> WithdrawFragment.createWithdrawFragment(ExtraType.DIAMOND)
            1 -> WithdrawFragment.createWithdrawFragment(ExtraType.CASH)
            else -> WithdrawFragment.createWithdrawFragment(ExtraType.DIAMOND)
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "鑽石"
            1 -> "現金"
            else -> return ""
        }
    }

}
