/*
 * Feeds a pager of hashtag post fragments sorted hottest or newest, passing each one the hashtag
 * name and a filter count. The count is stored as null whenever it is zero or negative. getCount
 * returns 1, so only position 0, the hottest page, is built. setFilterCount forwards the
 * normalized count to the last fragment that getItem built.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.network.SortType

class HashtagPagerAdapter(
    manager : FragmentManager?,
    context: Context,mHashtagName: String,
    filterCount: Int?
): FragmentPagerAdapter(manager!!){

    private val context = context
    private val hashtagName = mHashtagName
    private var filterCount = when(filterCount){
        in Int.MIN_VALUE..0 -> null
        else -> filterCount
    }

    fun setFilterCount(filterCount:Int?){
        this.filterCount = when(filterCount){
            in Int.MIN_VALUE..0 -> null
            else -> filterCount
        }
        // currentFragment stays null until getItem has run, so an earlier call only updates the
        // stored value.
        currentFragment?.setGroupId(this.filterCount)
    }

    private var currentFragment : HashtagPostFragment? = null

    override fun getItem(position: Int): Fragment {
        currentFragment = when(position){
            1->HashtagPostFragment.newInstance(SortType.SORT_TYPE_NEWEST,hashtagName,filterCount)
            else->HashtagPostFragment.newInstance(SortType.SORT_TYPE_HOTTEST,hashtagName,filterCount)
        }
        return currentFragment!!
    }

    override fun getCount(): Int {
        return 1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> "熱門"
            1 -> "最新"
            else -> ""
        }
    }
}
