/*
 * Builds the FragmentPagerAdapter for the sticker tabs on the host's fragment manager. Page 0 is
 * titled all stickers and every other page my stickers, while the count and fragments come from
 * the host's getTabCount and getFragment.
 */
package com.zaldenex.boom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bc3ts.baoliao.R

class StickerPagerController(view: FragmentHost) {

    class StickerPagerAdapter(
        private val view: FragmentHost
    ) : FragmentPagerAdapter(view.supportFragmentManager) {
        override fun getPageTitle(i: Int): CharSequence {
            return if (i == 0) {
                view.context.getString(R.string.tab_all_stickers)
            } else {
                view.context.getString(R.string.tab_my_stickers)
            }
        }

        override fun getCount(): Int = view.getTabCount()

        override fun getItem(i: Int): Fragment {
            return view.getFragment(i)
        }
    }

    val pagerAdapter: StickerPagerAdapter = StickerPagerAdapter(view)
}
